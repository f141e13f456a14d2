/*
 * Holds one evidence record for a variant as 14 String fields: a user ID, the variant and evidence
 * name, the publication and its type, the strength, a phenotype with its OMIM number, the
 * inheritance mode, a proband count, quoted text, a note, an edit status and an id. Values are set
 * and read through plain accessors with no validation or conversion. equals and hashCode cover all
 * 14 fields in one shared order, and toString prints them, so a field change has to reach all
 * three.
 */
package com.obdania.aigi.mbg.entity;

public class Pp4Bp5InfoEntity {
	//用户ID
    private String userId;
    //变异ID
    private String variantId;
    //证据名称
    private String acmgName;
    //文献种类
    private String publicationType;
    //文章ID或链接
    private String publication;
    //证据等级
    private String strength;
    //表型
    private String phenotype;
    //omim编号
    private String phenotypeOmimId;
    //遗传模式
    private String inheritance;
    //病例数
    private String probandNum;
    //证据原文
    private String evidenceSentencs;
    //备注
    private String comment;
    //变异的最新编辑状态
    private String status;
    
    /**
     * Has no special role below: equals and hashCode treat it like every other field. Matching ids
     * alone do not make two instances equal.
     */
    private String id;

    /**
     * Each getter returns the stored reference with no default, so an unset field reads as null.
     * equals, hashCode and toString read through these getters, so an override in a subclass
     * affects all three.
     */
    public String getUserId() {
        return userId;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getAcmgName() {
        return acmgName;
    }

    public String getPublicationType() {
        return publicationType;
    }

    public String getPublication() {
        return publication;
    }

    public String getStrength() {
        return strength;
    }

    public String getPhenotype() {
        return phenotype;
    }

    public String getPhenotypeOmimId() {
        return phenotypeOmimId;
    }

    public String getInheritance() {
        return inheritance;
    }

    public String getProbandNum() {
        return probandNum;
    }

    public String getEvidenceSentencs() {
        return evidenceSentencs;
    }

    public String getComment() {
        return comment;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters accept any value, including null, unchanged. Every field feeds hashCode, so mutating
     * an instance while it sits in a hash-based collection leaves it under a stale hash.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setAcmgName(String acmgName) {
        this.acmgName = acmgName;
    }

    public void setPublicationType(String publicationType) {
        this.publicationType = publicationType;
    }

    public void setPublication(String publication) {
        this.publication = publication;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public void setPhenotype(String phenotype) {
        this.phenotype = phenotype;
    }

    public void setPhenotypeOmimId(String phenotypeOmimId) {
        this.phenotypeOmimId = phenotypeOmimId;
    }

    public void setInheritance(String inheritance) {
        this.inheritance = inheritance;
    }

    /**
     * The proband count is text and is never parsed, so "10" and "010" are different values for
     * equals and hashCode.
     */
    public void setProbandNum(String probandNum) {
        this.probandNum = probandNum;
    }

    public void setEvidenceSentencs(String evidenceSentencs) {
        this.evidenceSentencs = evidenceSentencs;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Compares the 14 getters in declaration order and stops at the first difference. Two nulls
     * match, and null against a value does not. instanceof also rejects null before any cast.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Pp4Bp5InfoEntity)) return false;
        final Pp4Bp5InfoEntity other = (Pp4Bp5InfoEntity) o;
        // Lets the other object refuse the comparison. A subclass that narrows canEqual is then
        // unequal to a base instance from both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$variantId = this.getVariantId();
        final Object other$variantId = other.getVariantId();
        if (this$variantId == null ? other$variantId != null : !this$variantId.equals(other$variantId)) return false;
        final Object this$acmgName = this.getAcmgName();
        final Object other$acmgName = other.getAcmgName();
        if (this$acmgName == null ? other$acmgName != null : !this$acmgName.equals(other$acmgName)) return false;
        final Object this$publicationType = this.getPublicationType();
        final Object other$publicationType = other.getPublicationType();
        if (this$publicationType == null ? other$publicationType != null : !this$publicationType.equals(other$publicationType))
            return false;
        final Object this$publication = this.getPublication();
        final Object other$publication = other.getPublication();
        if (this$publication == null ? other$publication != null : !this$publication.equals(other$publication))
            return false;
        final Object this$strength = this.getStrength();
        final Object other$strength = other.getStrength();
        if (this$strength == null ? other$strength != null : !this$strength.equals(other$strength)) return false;
        final Object this$phenotype = this.getPhenotype();
        final Object other$phenotype = other.getPhenotype();
        if (this$phenotype == null ? other$phenotype != null : !this$phenotype.equals(other$phenotype)) return false;
        final Object this$phenotypeOmimId = this.getPhenotypeOmimId();
        final Object other$phenotypeOmimId = other.getPhenotypeOmimId();
        if (this$phenotypeOmimId == null ? other$phenotypeOmimId != null : !this$phenotypeOmimId.equals(other$phenotypeOmimId))
            return false;
        final Object this$inheritance = this.getInheritance();
        final Object other$inheritance = other.getInheritance();
        if (this$inheritance == null ? other$inheritance != null : !this$inheritance.equals(other$inheritance))
            return false;
        final Object this$probandNum = this.getProbandNum();
        final Object other$probandNum = other.getProbandNum();
        if (this$probandNum == null ? other$probandNum != null : !this$probandNum.equals(other$probandNum))
            return false;
        final Object this$evidenceSentencs = this.getEvidenceSentencs();
        final Object other$evidenceSentencs = other.getEvidenceSentencs();
        if (this$evidenceSentencs == null ? other$evidenceSentencs != null : !this$evidenceSentencs.equals(other$evidenceSentencs))
            return false;
        final Object this$comment = this.getComment();
        final Object other$comment = other.getComment();
        if (this$comment == null ? other$comment != null : !this$comment.equals(other$comment)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        return true;
    }

    /**
     * Accepts this class and its subclasses. It is consulted from equals on the other object, not
     * on this one.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Pp4Bp5InfoEntity;
    }

    @Override
    public int hashCode() {
        // Multiplies by 59 and adds each field's hash, or 43 for null, in the same order as
        // equals. For example, null userId and variantId give 1*59+43 = 102, then 102*59+43 =
        // 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $variantId = this.getVariantId();
        result = result * PRIME + ($variantId == null ? 43 : $variantId.hashCode());
        final Object $acmgName = this.getAcmgName();
        result = result * PRIME + ($acmgName == null ? 43 : $acmgName.hashCode());
        final Object $publicationType = this.getPublicationType();
        result = result * PRIME + ($publicationType == null ? 43 : $publicationType.hashCode());
        final Object $publication = this.getPublication();
        result = result * PRIME + ($publication == null ? 43 : $publication.hashCode());
        final Object $strength = this.getStrength();
        result = result * PRIME + ($strength == null ? 43 : $strength.hashCode());
        final Object $phenotype = this.getPhenotype();
        result = result * PRIME + ($phenotype == null ? 43 : $phenotype.hashCode());
        final Object $phenotypeOmimId = this.getPhenotypeOmimId();
        result = result * PRIME + ($phenotypeOmimId == null ? 43 : $phenotypeOmimId.hashCode());
        final Object $inheritance = this.getInheritance();
        result = result * PRIME + ($inheritance == null ? 43 : $inheritance.hashCode());
        final Object $probandNum = this.getProbandNum();
        result = result * PRIME + ($probandNum == null ? 43 : $probandNum.hashCode());
        final Object $evidenceSentencs = this.getEvidenceSentencs();
        result = result * PRIME + ($evidenceSentencs == null ? 43 : $evidenceSentencs.hashCode());
        final Object $comment = this.getComment();
        result = result * PRIME + ($comment == null ? 43 : $comment.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $id = this.getId();
        // Any int overflow during the 14 steps wraps silently, so the result may be negative but
        // is stable for the same values.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with null printed as "null" and long text fields
        // such as evidenceSentencs printed in full.
        return "Pp4Bp5InfoEntity(userId=" + this.getUserId() + ", variantId=" + this.getVariantId() + ", acmgName=" + this.getAcmgName() + ", publicationType=" + this.getPublicationType() + ", publication=" + this.getPublication() + ", strength=" + this.getStrength() + ", phenotype=" + this.getPhenotype() + ", phenotypeOmimId=" + this.getPhenotypeOmimId() + ", inheritance=" + this.getInheritance() + ", probandNum=" + this.getProbandNum() + ", evidenceSentencs=" + this.getEvidenceSentencs() + ", comment=" + this.getComment() + ", status=" + this.getStatus() + ", id=" + this.getId() + ")";
    }
}
