/*
 * Sends a user's ACMG evidence for a variant to per-criterion storage through
 * InterpretationMapper, choosing the target from the evidence code in the form. Paired codes such
 * as PM3 and BP2 share one mapper call and one table. PS4 stands alone, and any other code goes to
 * the generic user evidence table. updateEvidence writes, selectStrengths reads the stored
 * strength or pathogenicity values back, and deleteEvidence removes a row by id, so the three
 * switches must list the same codes. Only the generic path builds description text.
 */
package com.obdania.aigi.common.handle;

import com.obdania.aigi.common.utils.AcmgEnum;
import com.obdania.aigi.common.utils.EvidenceUtils;
import com.obdania.aigi.mbg.entity.EvidenceEntity;
import com.obdania.aigi.mbg.entity.EvidenceInfoEntity;
import com.obdania.aigi.mbg.entity.Pm3Bp2InfoEntity;
import com.obdania.aigi.mbg.entity.Pp1Bs4InfoEntity;
import com.obdania.aigi.mbg.entity.Pp4Bp5InfoEntity;
import com.obdania.aigi.mbg.entity.Ps2Pm6InfoEntity;
import com.obdania.aigi.mbg.entity.Ps3Bs3InfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import com.obdania.aigi.mbg.mapper.InterpretationMapper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class EvidenceHandler {
    @Autowired
    private InterpretationMapper interpretationMapper;

    public void updateEvidence(EvidenceEntity form) {
        // Switching on a String throws NullPointerException when acmgName is null, so callers must
        // always set the code.
        switch (form.getAcmgName()) {
            case "PM3":
            case "BP2":
                interpretationMapper.insertOrUpdatePm3Bp2ByUserVariant(form);
                break;
            case "PP1":
            case "BS4":
                interpretationMapper.insertOrUpdatePp1Bs4ByUserVariant(form);
                break;
            case "PP4":
            case "BP5":
                interpretationMapper.insertOrUpdatePp4BP5ByUserVariant(form);
                break;
            case "PS2":
            case "PM6":
                interpretationMapper.insertOrUpdatePs2Pm6ByUserVariant(form);
                break;
            case "PS3":
            case "BS3":
                interpretationMapper.insertOrUpdatePs3Bs3ByUserVariant(form);
                break;
            case "PS4":
                interpretationMapper.insertOrUpdatePs4ByUserVariant(form);
                break;
            default:
                // A generic code is written only when the form carries an id. Without one, the
                // call does nothing. The description is rebuilt first so that the stored text
                // reflects the form's current values.
                if (form.getId() != null) {
                    String desc = buildDesc(form);
                    form.setAcmgDescription(desc);
                    interpretationMapper.insertOrUpdateUserEvidence(form);
                }
                break;
        }
    }

    /**
     * Changes the form in place: it may overwrite acmgDescription, and it always replaces
     * inheritance with its alias. It then returns the text that the AcmgEnum for this code renders
     * from the form.
     */
    private String buildDesc(EvidenceEntity form) {
        AcmgEnum.AcmgEvidenceEnum acmgEnum = AcmgEnum.chargeEnum(form.getAcmgName());
        // A description from the user is kept as is. The stored or template text is looked up only
        // when the form has no description and at least one value field is filled.
        if (hasText(form) && !StringUtils.hasText(form.getAcmgDescription())) {
            // 查询自带evidence的描述信息
            EvidenceInfoEntity entity = interpretationMapper
                    .selectVariantEvidenceInfo(form.getVariantId(), form.getUserId()).stream()
                    .filter(e -> e.getAcmgName().equals(form.getAcmgName())).findAny().orElse(null);
            // A stored description is reused only if it still contains the enum's keyword. For
            // example, a stored row whose text lacks that keyword falls back to the template.
            if (entity != null && StringUtils.hasText(entity.getAcmgDescription())
                    && entity.getAcmgDescription().contains(acmgEnum.getDescKeyWord())){
                form.setAcmgDescription(entity.getAcmgDescription());
            }else {
                form.setAcmgDescription(acmgEnum.getDescTemplate());
            }
        }
        // 遗传方式转换为别名
        form.setInheritance(EvidenceUtils.getInheritanceAlia(form.getInheritance()));
        return acmgEnum.buildValues(form);
    }

    /**
     * StringUtils.hasText treats null, empty and whitespace-only strings as empty. The result is
     * true if any of the five value fields has real text.
     */
    private boolean hasText(EvidenceEntity form) {
        return StringUtils.hasText(form.getAf()) || StringUtils.hasText(form.getAfRace())
                || StringUtils.hasText(form.getInheritance()) || StringUtils.hasText(form.getHomozygote())
                || StringUtils.hasText(form.getRevelScore());
    }

    /**
     * For paired codes the list has one entry per stored row. PM3/BP2 rows map to pathogenicity
     * and the others to strength. A generic code gives a one-element list of the form's acmgValue,
     * or null when the form has no id, so callers must handle null.
     */
    public List<String> selectStrengths(EvidenceEntity form) {
        List<String> strengths = null;
        switch (form.getAcmgName()) {
            case "PM3":
            case "BP2":
                strengths = interpretationMapper.selectPm3Bp2Info(form.getVariantId(), form.getUserId()).stream()
                        .map(Pm3Bp2InfoEntity::getPathogenicity).collect(Collectors.toList());
                break;
            case "PP1":
            case "BS4":
                strengths = interpretationMapper.selectPp1Bs4Info(form.getVariantId(), form.getUserId()).stream()
                        .map(Pp1Bs4InfoEntity::getStrength).collect(Collectors.toList());
                break;
            case "PP4":
            case "BP5":
                strengths = interpretationMapper.selectPp4Bp5Info(form.getVariantId(), form.getUserId()).stream()
                        .map(Pp4Bp5InfoEntity::getStrength).collect(Collectors.toList());
                break;
            case "PS2":
            case "PM6":
                strengths = interpretationMapper.selectPs2Pm6Info(form.getVariantId(), form.getUserId()).stream()
                        .map(Ps2Pm6InfoEntity::getStrength).collect(Collectors.toList());
                break;
            case "PS3":
            case "BS3":
                strengths = interpretationMapper.selectPs3Bs3Info(form.getVariantId(), form.getUserId()).stream()
                        .map(Ps3Bs3InfoEntity::getStrength).collect(Collectors.toList());
                break;
            case "PS4":
                strengths = interpretationMapper.selectPs4Info(form.getVariantId(), form.getUserId()).stream()
                        .map(Ps4InfoEntity::getStrength).collect(Collectors.toList());
                break;
            default:
                if (form.getId() != null) {
                    strengths = Arrays.asList(form.getAcmgValue());
                }
                break;
        }
        return strengths;
    }

    public void deleteEvidence(EvidenceEntity form) {
        String tablename;
        switch (form.getAcmgName()) {
            case "PM3":
            case "BP2":
                tablename = "user_pm3bp2";
                break;
            case "PP1":
            case "BS4":
                tablename = "user_pp1bs4";
                break;
            case "PP4":
            case "BP5":
                tablename = "user_pp4bp5";
                break;
            case "PS2":
            case "PM6":
                tablename = "user_ps2pm6";
                break;
            case "PS3":
            case "BS3":
                tablename = "user_ps3bs3";
                break;
            case "PS4":
                tablename = "user_ps4";
                break;
            default:
                tablename = "user_evidence";
                break;
        }
        // Integer.parseInt throws NumberFormatException when the id is null or not a whole number.
        // The table name always comes from the fixed literals above, never from the form.
        interpretationMapper.delUserEvidence(form.getUserId(), Integer.parseInt(form.getId()), tablename);
    }
}
