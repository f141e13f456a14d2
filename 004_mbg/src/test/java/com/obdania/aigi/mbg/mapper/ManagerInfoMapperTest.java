/*
 * Checks ManagerInfoMapper's read statements against rows inserted with JDBC through
 * MapperTestBase, inside the test's session that is rolled back afterwards. Each test adds rows
 * for a neighbouring user or group id next to the random user's rows, so the asserts show both
 * what matches and what is left out.
 */
package com.obdania.aigi.mbg.mapper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** ManagerServiceImpl: an interpreter's work items and the groups a user belongs to. */
class ManagerInfoMapperTest extends MapperTestBase {
    private ManagerInfoMapper m;

    @BeforeEach
    void mapper() {
        m = mapper(ManagerInfoMapper.class);
    }

    @Test
    void workItemsOfOneInterpreterNewestFirst() {
        // The spec "c_hgvs:cHGVS" expects that column under the property cHGVS, where the default
        // camel case would give cHgvs.
        Row newer = row("interpreter_work", kv("user_id", user, "variant_id", "chr2-" + sfx, "status", "2",
                "create_time", "2024-02-01 10:00:00", "update_time", "2024-02-03 11:30:00"),
                "submitter", "gene", "c_hgvs:cHGVS", "interpretation", "criteria");
        row("interpreter_work", kv("user_id", user, "variant_id", "chr1-" + sfx, "create_time", "2024-01-01 00:00:00"));
        // Row of the neighbouring user id, which must not be returned.
        row("interpreter_work", kv("user_id", user + 1, "variant_id", "chr3-" + sfx));

        // chr2 has the later create_time and is expected first, although it was inserted before
        // chr1.
        assertThat(m.selectInterpretorInfo("" + user)).extracting("variantId").containsExactly("chr2-" + sfx, "chr1-" + sfx);
        assertMapped(m.selectInterpretorInfo("" + user).get(0), newer.and("variantId", "chr2-" + sfx, "status", "2",
                "createTime", "2024-02-01 10:00:00", "updateTime", "2024-02-03 11:30:00"));
    }

    @Test
    void groupsOfAUserTheirNamesAndMembers() {
        Row group = row("group_info", kv(), "group_name", "group_leader");
        int groupId = (int) group.id();
        row("group_member", kv("group_id", groupId, "user_id", user + 1));
        // The member list is expected as user, then user + 1, which is the reverse of the
        // insertion order.
        row("group_member", kv("group_id", groupId, "user_id", user));
        row("group_member", kv("group_id", groupId + 1, "user_id", user + 2));

        assertThat(m.selectGroupUserInfo("" + user)).containsExactly(groupId);
        assertMapped(m.selectGroupIdInfo(groupId), group.and("groupId", groupId));
        // No group_info row was inserted for groupId + 1, so the lookup yields null.
        assertThat(m.selectGroupIdInfo(groupId + 1)).isNull();
        assertThat(m.selectGroupUserIdInfo(groupId)).containsExactly(user, user + 1);
    }
}
