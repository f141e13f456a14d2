/*
 * Carries a user's saved variant record; fastjson annotations rename several fields to snake_case
 * keys when it is serialized or parsed.
 */
package com.obdania.aigi.service.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class UserCollectDTO {

    @JSONField(name = "user_id")
    private String userId;

    private String variantId;

    private String gene;

    @JSONField(name = "c_hgvs")
    private String hgvsC;

    @JSONField(name = "p_hgvs")
    private String hgvsP;

    /**
     * Serialized under mutation_type, not consequence.
     */
    @JSONField(name = "mutation_type")
    private String consequence;

    @JSONField(name = "pathogenicity")
    private String autoInterpretation;

    @JSONField(name = "met_acmg")
    private String criteriaProvided;

    /**
     * Kept as a free-form JSON object under its own name.
     */
    private JSONObject acmg;
}
