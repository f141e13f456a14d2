/*
 * Checks UserInfoMapper against the test database: register inserts one user row through
 * insertRegisterInfo, the first test reads it back through every lookup query, and the second
 * changes one user's password and checks that another user's row keeps its own.
 */
package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.UserInfoEntity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** UserInfoServiceImpl: registration, log-in by username or e-mail, password reset. */
class UserInfoMapperTest extends MapperTestBase {
    /**
     * Built from sfx, like the ids and usernames below, so the id, username and e-mail of one
     * registered row share a suffix.
     */
    private final String email = sfx + "@example.org";
    private UserInfoMapper m;

    @BeforeEach
    void mapper() {
        m = mapper(UserInfoMapper.class);
    }

    private UserInfoEntity register(String userId, String username, String mail) {
        UserInfoEntity r = new UserInfoEntity();
        r.setUserId(userId);
        r.setUsername(username);
        r.setEmail(mail);
        // Password and organization are derived from the username, so two registered users get
        // values the assertions can tell apart.
        r.setPassword("hash-" + username);
        r.setOrganization("Lab " + username);
        r.setRole(1);
        r.setStatus(0);
        m.insertRegisterInfo(r);
        return r;
    }

    @Test
    void registeredUserIsFoundByIdEmailAndUsername() {
        UserInfoEntity r = register("id-" + sfx, "u" + sfx, email);

        UserInfoEntity byId = m.selectUserInfo(r.getUserId());
        assertMapped(byId, kv("userId", r.getUserId(), "email", email, "username", r.getUsername(),
                "organization", r.getOrganization(), "role", 1, "updateTime", null));
        assertThat(byId.getCreateTime()).isNotBlank();
        assertMapped(m.selectEmailData(email), kv("userId", r.getUserId(), "email", email));
        assertMapped(m.selectUsernameInfo(r.getUsername()), kv("username", r.getUsername(), "password", r.getPassword()));
        assertMapped(m.selectEmailInfo(email), kv("email", email, "password", r.getPassword()));
        assertMapped(m.selectForgotPassword(email), kv("userId", r.getUserId(), "email", email));
        // Prefixing "x" gives an address that was never registered, so the lookup must return
        // null.
        assertThat(m.selectEmailData("x" + email)).isNull();
    }

    @Test
    void changePasswordUpdatesThatUserOnly() {
        UserInfoEntity r = register("id-" + sfx, "u" + sfx, email);
        // A second user shows that an update built with only userId and password changes the
        // matching row and no other.
        UserInfoEntity other = register("id2-" + sfx, "v" + sfx, "v" + email);
        UserInfoEntity reset = new UserInfoEntity();
        reset.setUserId(r.getUserId());
        reset.setPassword("hash-new");
        m.updateChangePasswordInfo(reset);

        UserInfoEntity changed = m.selectEmailInfo(email);
        assertThat(changed.getPassword()).isEqualTo("hash-new");
        assertThat(changed.getUpdateTime()).isNotBlank();
        assertThat(m.selectEmailInfo(other.getEmail()).getPassword()).isEqualTo(other.getPassword());
    }
}
