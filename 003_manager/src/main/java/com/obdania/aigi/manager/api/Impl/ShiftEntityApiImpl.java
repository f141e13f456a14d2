/*
 * Maps the variant JSON object into a VariantInfoDO. Five top-level strings become the variant
 * fields. 22 nested objects, one per upper-case key such as "PM2" or "PVS1", each fill four fields
 * of a CriteriaDO, which is then attached to the variant. Every nested object supplies a strength,
 * an evidence and a reference string plus an integer "like". The bean holds no fields, so one
 * instance serves all callers, and each call builds fresh objects.
 */
package com.obdania.aigi.manager.api.Impl;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.manager.api.ShiftEntityApi;
import com.obdania.aigi.manager.model.CriteriaDO;
import com.obdania.aigi.manager.model.VariantInfoDO;

import org.springframework.stereotype.Component;

@Component
public class ShiftEntityApiImpl implements ShiftEntityApi {

    /**
     * Reads one level of nesting only: each criterion object sits directly under jsonData, not
     * under a list or a wrapper key.
     */
    @Override
    public VariantInfoDO makeVariantInfoEntity(JSONObject jsonData) {
        VariantInfoDO variantInfoDO = new VariantInfoDO();
        CriteriaDO criteriaDO = new CriteriaDO();
        // A null jsonData throws NullPointerException here. fastjson's getString returns null for
        // a missing key, so absent top-level fields only pass null to the setters.
        variantInfoDO.setVariantId(jsonData.getString("variantID"));
        variantInfoDO.setGene(jsonData.getString("gene"));
        variantInfoDO.setChgvs(jsonData.getString("chgvs"));
        variantInfoDO.setPhgvs(jsonData.getString("phgvs"));
        variantInfoDO.setGuideline(jsonData.getString("guideline"));

        // getJSONObject returns null when the key is absent, so each of the 22 keys must be
        // present as an object or this chained call throws NullPointerException. Nothing here
        // catches it, and it reaches the caller of getVariant.
        criteriaDO.setPm2Strength(jsonData.getJSONObject("PM2").getString("strength"));
        // getString also accepts non-string values and returns their text form, so an evidence
        // given as a number arrives as a string.
        criteriaDO.setPm2Evidence(jsonData.getJSONObject("PM2").getString("evidence"));
        criteriaDO.setPm2Reference(jsonData.getJSONObject("PM2").getString("reference"));
        // getInteger returns null for a missing "like" and converts a numeric string, so
        // "like":"3" yields 3 just as "like":3 does.
        criteriaDO.setPm2Like(jsonData.getJSONObject("PM2").getInteger("like"));

        // Each block reads only its own key, so the order of the blocks carries no meaning, and
        // blocks can be reordered or added independently.
        criteriaDO.setBs2Strength(jsonData.getJSONObject("BS2").getString("strength"));
        criteriaDO.setBs2Evidence(jsonData.getJSONObject("BS2").getString("evidence"));
        criteriaDO.setBs2Reference(jsonData.getJSONObject("BS2").getString("reference"));
        criteriaDO.setBs2Like(jsonData.getJSONObject("BS2").getInteger("like"));

        criteriaDO.setBs1Strength(jsonData.getJSONObject("BS1").getString("strength"));
        criteriaDO.setBs1Evidence(jsonData.getJSONObject("BS1").getString("evidence"));
        criteriaDO.setBs1Reference(jsonData.getJSONObject("BS1").getString("reference"));
        criteriaDO.setBs1Like(jsonData.getJSONObject("BS1").getInteger("like"));

        criteriaDO.setBa1Strength(jsonData.getJSONObject("BA1").getString("strength"));
        criteriaDO.setBa1Evidence(jsonData.getJSONObject("BA1").getString("evidence"));
        criteriaDO.setBa1Reference(jsonData.getJSONObject("BA1").getString("reference"));
        criteriaDO.setBa1Like(jsonData.getJSONObject("BA1").getInteger("like"));

        // A new criterion follows the same pattern: one key and four setters for the matching
        // CriteriaDO fields. That key must then appear in every reply.
        criteriaDO.setPvs1Strength(jsonData.getJSONObject("PVS1").getString("strength"));
        criteriaDO.setPvs1Evidence(jsonData.getJSONObject("PVS1").getString("evidence"));
        criteriaDO.setPvs1Reference(jsonData.getJSONObject("PVS1").getString("reference"));
        criteriaDO.setPvs1Like(jsonData.getJSONObject("PVS1").getInteger("like"));

        criteriaDO.setPm1Strength(jsonData.getJSONObject("PM1").getString("strength"));
        criteriaDO.setPm1Evidence(jsonData.getJSONObject("PM1").getString("evidence"));
        criteriaDO.setPm1Reference(jsonData.getJSONObject("PM1").getString("reference"));
        criteriaDO.setPm1Like(jsonData.getJSONObject("PM1").getInteger("like"));

        criteriaDO.setPp3Strength(jsonData.getJSONObject("PP3").getString("strength"));
        criteriaDO.setPp3Evidence(jsonData.getJSONObject("PP3").getString("evidence"));
        criteriaDO.setPp3Reference(jsonData.getJSONObject("PP3").getString("reference"));
        criteriaDO.setPp3Like(jsonData.getJSONObject("PP3").getInteger("like"));

        // Key lookups are case-sensitive, so a reply that spells this key "bp4" fails at this
        // line.
        criteriaDO.setBp4Strength(jsonData.getJSONObject("BP4").getString("strength"));
        criteriaDO.setBp4Evidence(jsonData.getJSONObject("BP4").getString("evidence"));
        criteriaDO.setBp4Reference(jsonData.getJSONObject("BP4").getString("reference"));
        criteriaDO.setBp4Like(jsonData.getJSONObject("BP4").getInteger("like"));

        criteriaDO.setPm4Strength(jsonData.getJSONObject("PM4").getString("strength"));
        criteriaDO.setPm4Evidence(jsonData.getJSONObject("PM4").getString("evidence"));
        criteriaDO.setPm4Reference(jsonData.getJSONObject("PM4").getString("reference"));
        criteriaDO.setPm4Like(jsonData.getJSONObject("PM4").getInteger("like"));

        criteriaDO.setBp3Strength(jsonData.getJSONObject("BP3").getString("strength"));
        criteriaDO.setBp3Evidence(jsonData.getJSONObject("BP3").getString("evidence"));
        criteriaDO.setBp3Reference(jsonData.getJSONObject("BP3").getString("reference"));
        criteriaDO.setBp3Like(jsonData.getJSONObject("BP3").getInteger("like"));

        criteriaDO.setBp7Strength(jsonData.getJSONObject("BP7").getString("strength"));
        criteriaDO.setBp7Evidence(jsonData.getJSONObject("BP7").getString("evidence"));
        criteriaDO.setBp7Reference(jsonData.getJSONObject("BP7").getString("reference"));
        criteriaDO.setBp7Like(jsonData.getJSONObject("BP7").getInteger("like"));

        criteriaDO.setPs1Strength(jsonData.getJSONObject("PS1").getString("strength"));
        criteriaDO.setPs1Evidence(jsonData.getJSONObject("PS1").getString("evidence"));
        criteriaDO.setPs1Reference(jsonData.getJSONObject("PS1").getString("reference"));
        criteriaDO.setPs1Like(jsonData.getJSONObject("PS1").getInteger("like"));

        criteriaDO.setPm5Strength(jsonData.getJSONObject("PM5").getString("strength"));
        criteriaDO.setPm5Evidence(jsonData.getJSONObject("PM5").getString("evidence"));
        criteriaDO.setPm5Reference(jsonData.getJSONObject("PM5").getString("reference"));
        criteriaDO.setPm5Like(jsonData.getJSONObject("PM5").getInteger("like"));

        // Nested objects may carry other keys besides the four read here, and those keys are
        // ignored.
        criteriaDO.setPm3Strength(jsonData.getJSONObject("PM3").getString("strength"));
        criteriaDO.setPm3Evidence(jsonData.getJSONObject("PM3").getString("evidence"));
        criteriaDO.setPm3Reference(jsonData.getJSONObject("PM3").getString("reference"));
        criteriaDO.setPm3Like(jsonData.getJSONObject("PM3").getInteger("like"));

        criteriaDO.setBp2Strength(jsonData.getJSONObject("BP2").getString("strength"));
        criteriaDO.setBp2Evidence(jsonData.getJSONObject("BP2").getString("evidence"));
        criteriaDO.setBp2Reference(jsonData.getJSONObject("BP2").getString("reference"));
        criteriaDO.setBp2Like(jsonData.getJSONObject("BP2").getInteger("like"));

        // A key that is present with the value null fails the same way as a missing one, because
        // getJSONObject returns null for it.
        criteriaDO.setPs2Strength(jsonData.getJSONObject("PS2").getString("strength"));
        criteriaDO.setPs2Evidence(jsonData.getJSONObject("PS2").getString("evidence"));
        criteriaDO.setPs2Reference(jsonData.getJSONObject("PS2").getString("reference"));
        criteriaDO.setPs2Like(jsonData.getJSONObject("PS2").getInteger("like"));

        criteriaDO.setPm6Strength(jsonData.getJSONObject("PM6").getString("strength"));
        criteriaDO.setPm6Evidence(jsonData.getJSONObject("PM6").getString("evidence"));
        criteriaDO.setPm6Reference(jsonData.getJSONObject("PM6").getString("reference"));
        criteriaDO.setPm6Like(jsonData.getJSONObject("PM6").getInteger("like"));

        criteriaDO.setPp4Strength(jsonData.getJSONObject("PP4").getString("strength"));
        criteriaDO.setPp4Evidence(jsonData.getJSONObject("PP4").getString("evidence"));
        criteriaDO.setPp4Reference(jsonData.getJSONObject("PP4").getString("reference"));
        criteriaDO.setPp4Like(jsonData.getJSONObject("PP4").getInteger("like"));

        criteriaDO.setBp5Strength(jsonData.getJSONObject("BP5").getString("strength"));
        criteriaDO.setBp5Evidence(jsonData.getJSONObject("BP5").getString("evidence"));
        criteriaDO.setBp5Reference(jsonData.getJSONObject("BP5").getString("reference"));
        criteriaDO.setBp5Like(jsonData.getJSONObject("BP5").getInteger("like"));

        // The strength, evidence and reference strings are copied as given; no value is checked
        // against a set of allowed strengths here.
        criteriaDO.setPp1Strength(jsonData.getJSONObject("PP1").getString("strength"));
        criteriaDO.setPp1Evidence(jsonData.getJSONObject("PP1").getString("evidence"));
        criteriaDO.setPp1Reference(jsonData.getJSONObject("PP1").getString("reference"));
        criteriaDO.setPp1Like(jsonData.getJSONObject("PP1").getInteger("like"));

        criteriaDO.setBs4Strength(jsonData.getJSONObject("BS4").getString("strength"));
        criteriaDO.setBs4Evidence(jsonData.getJSONObject("BS4").getString("evidence"));
        criteriaDO.setBs4Reference(jsonData.getJSONObject("BS4").getString("reference"));
        criteriaDO.setBs4Like(jsonData.getJSONObject("BS4").getInteger("like"));

        criteriaDO.setPs4Strength(jsonData.getJSONObject("PS4").getString("strength"));
        criteriaDO.setPs4Evidence(jsonData.getJSONObject("PS4").getString("evidence"));
        criteriaDO.setPs4Reference(jsonData.getJSONObject("PS4").getString("reference"));
        criteriaDO.setPs4Like(jsonData.getJSONObject("PS4").getInteger("like"));
        // The criteria are attached only after all 22 blocks have succeeded. A failure in any
        // block therefore gives the caller an exception, never a partly filled VariantInfoDO.
        variantInfoDO.setCriteria(criteriaDO);

        return variantInfoDO;
    }


}
