/*
 * Holds one literature evidence record for a variant as 22 String fields: a user ID, the variant
 * and evidence name, the cited publication and its type, the strength, genotype and phenotype
 * details with descriptions, inheritance, three segregation counts, two lod scores, a case count,
 * a figure label, the quoted text, a note, a status and an id. Callers fill it through setters and
 * read it through getters, and nothing is validated or converted, so counts and scores stay text.
 * equals and hashCode cover all 22 fields in the same order, and toString prints them all. Adding
 * or removing a field therefore means updating all three methods together.
 */
package com.obdania.aigi.mbg.entity;

public class Pp1Bs4InfoEntity {
    //用户ID
    private String userId;
    //变异ID
    private String variantId;
    //acmg证据名称
    private String acmgName;
    //文献类型
    private String publicationType;
    //文章ID或链接
    private String publication;
    //证据等级
    private String strength;
//基因型
    private String genotype;
    //基因型描述
    private String genotypeDesc;
    //表型
    private String phenotype;
    //表型描述
    private String phenotypeDesc;
    //遗传方式
    private String inheritance;
    //cosegregation：主病人分离个数
    private String affectedSegregation;
    //cosegregation：非主病人分离个数
    private String unaffectedSegregation;
    //不分离个数
    private String nonSegregation;
    //用户校正lod_score
    private String lodScoreUser;
    //lod_score 获得的/发现的lod分数
    private String lodScore;
    //病例例数
    private String caseNum;
    //Figure 标签，用于描述图片
    private String figure;
    //文档原文相关条目
    private String evidenceSentence;
    //用户备注信息
    private String comment;
    //状态
    private String status;
    /**
     * Has no special role in the code below: it is compared in equals and hashed in hashCode like
     * every other field. Two instances sharing an id but differing in any other field are
     * therefore unequal.
     */
    private String id;

    /**
     * Each getter returns the stored reference with no default, so a field that was never set
     * reads as null. equals, hashCode and toString all read through these getters rather than the
     * fields directly, so a subclass that overrides a getter changes what all three see.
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

    public String getGenotype() {
        return genotype;
    }

    public String getGenotypeDesc() {
        return genotypeDesc;
    }

    public String getPhenotype() {
        return phenotype;
    }

    public String getPhenotypeDesc() {
        return phenotypeDesc;
    }

    public String getInheritance() {
        return inheritance;
    }

    public String getAffectedSegregation() {
        return affectedSegregation;
    }

    public String getUnaffectedSegregation() {
        return unaffectedSegregation;
    }

    public String getNonSegregation() {
        return nonSegregation;
    }

    public String getLodScoreUser() {
        return lodScoreUser;
    }

    public String getLodScore() {
        return lodScore;
    }

    public String getCaseNum() {
        return caseNum;
    }

    public String getFigure() {
        return figure;
    }

    public String getEvidenceSentence() {
        return evidenceSentence;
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
     * Setters store the argument as given, with no trimming or checks, so null and any text are
     * accepted. Because every field feeds hashCode, changing one after the instance has gone into
     * a HashSet or become a HashMap key leaves it under a stale hash, and lookups can then miss
     * it.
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

    public void setGenotype(String genotype) {
        this.genotype = genotype;
    }

    public void setGenotypeDesc(String genotypeDesc) {
        this.genotypeDesc = genotypeDesc;
    }

    public void setPhenotype(String phenotype) {
        this.phenotype = phenotype;
    }

    public void setPhenotypeDesc(String phenotypeDesc) {
        this.phenotypeDesc = phenotypeDesc;
    }

    public void setInheritance(String inheritance) {
        this.inheritance = inheritance;
    }

    /**
     * The segregation counts, lod scores and case number are all kept as text and never parsed
     * here. Comparison is therefore by exact string, so "2" and "2.0" count as different values in
     * equals and hashCode.
     */
    public void setAffectedSegregation(String affectedSegregation) {
        this.affectedSegregation = affectedSegregation;
    }

    public void setUnaffectedSegregation(String unaffectedSegregation) {
        this.unaffectedSegregation = unaffectedSegregation;
    }

    public void setNonSegregation(String nonSegregation) {
        this.nonSegregation = nonSegregation;
    }

    public void setLodScoreUser(String lodScoreUser) {
        this.lodScoreUser = lodScoreUser;
    }

    public void setLodScore(String lodScore) {
        this.lodScore = lodScore;
    }

    public void setCaseNum(String caseNum) {
        this.caseNum = caseNum;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setEvidenceSentence(String evidenceSentence) {
        this.evidenceSentence = evidenceSentence;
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
     * Walks the 22 getters in declaration order and returns false at the first pair that differs,
     * so the result is true only when every field matches. Two nulls count as a match, while a
     * null on one side only is a mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // The instanceof test also returns false for null, so equals(null) never reaches the casts
        // below.
        if (!(o instanceof Pp1Bs4InfoEntity)) return false;
        final Pp1Bs4InfoEntity other = (Pp1Bs4InfoEntity) o;
        // Asks the other object whether it accepts this class too. If a subclass narrows canEqual,
        // a base instance and a subclass instance are then unequal from both sides, which keeps
        // equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        // Null-safe comparison used for every field: if this side is null, the fields differ
        // exactly when the other side is non-null; otherwise String.equals decides. No field can
        // throw a NullPointerException here.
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
        final Object this$genotype = this.getGenotype();
        final Object other$genotype = other.getGenotype();
        if (this$genotype == null ? other$genotype != null : !this$genotype.equals(other$genotype)) return false;
        final Object this$genotypeDesc = this.getGenotypeDesc();
        final Object other$genotypeDesc = other.getGenotypeDesc();
        if (this$genotypeDesc == null ? other$genotypeDesc != null : !this$genotypeDesc.equals(other$genotypeDesc))
            return false;
        final Object this$phenotype = this.getPhenotype();
        final Object other$phenotype = other.getPhenotype();
        if (this$phenotype == null ? other$phenotype != null : !this$phenotype.equals(other$phenotype)) return false;
        final Object this$phenotypeDesc = this.getPhenotypeDesc();
        final Object other$phenotypeDesc = other.getPhenotypeDesc();
        if (this$phenotypeDesc == null ? other$phenotypeDesc != null : !this$phenotypeDesc.equals(other$phenotypeDesc))
            return false;
        final Object this$inheritance = this.getInheritance();
        final Object other$inheritance = other.getInheritance();
        if (this$inheritance == null ? other$inheritance != null : !this$inheritance.equals(other$inheritance))
            return false;
        final Object this$affectedSegregation = this.getAffectedSegregation();
        final Object other$affectedSegregation = other.getAffectedSegregation();
        if (this$affectedSegregation == null ? other$affectedSegregation != null : !this$affectedSegregation.equals(other$affectedSegregation))
            return false;
        final Object this$unaffectedSegregation = this.getUnaffectedSegregation();
        final Object other$unaffectedSegregation = other.getUnaffectedSegregation();
        if (this$unaffectedSegregation == null ? other$unaffectedSegregation != null : !this$unaffectedSegregation.equals(other$unaffectedSegregation))
            return false;
        final Object this$nonSegregation = this.getNonSegregation();
        final Object other$nonSegregation = other.getNonSegregation();
        if (this$nonSegregation == null ? other$nonSegregation != null : !this$nonSegregation.equals(other$nonSegregation))
            return false;
        final Object this$lodScoreUser = this.getLodScoreUser();
        final Object other$lodScoreUser = other.getLodScoreUser();
        if (this$lodScoreUser == null ? other$lodScoreUser != null : !this$lodScoreUser.equals(other$lodScoreUser))
            return false;
        final Object this$lodScore = this.getLodScore();
        final Object other$lodScore = other.getLodScore();
        if (this$lodScore == null ? other$lodScore != null : !this$lodScore.equals(other$lodScore)) return false;
        final Object this$caseNum = this.getCaseNum();
        final Object other$caseNum = other.getCaseNum();
        if (this$caseNum == null ? other$caseNum != null : !this$caseNum.equals(other$caseNum)) return false;
        final Object this$figure = this.getFigure();
        final Object other$figure = other.getFigure();
        if (this$figure == null ? other$figure != null : !this$figure.equals(other$figure)) return false;
        final Object this$evidenceSentence = this.getEvidenceSentence();
        final Object other$evidenceSentence = other.getEvidenceSentence();
        if (this$evidenceSentence == null ? other$evidenceSentence != null : !this$evidenceSentence.equals(other$evidenceSentence))
            return false;
        final Object this$comment = this.getComment();
        final Object other$comment = other.getComment();
        if (this$comment == null ? other$comment != null : !this$comment.equals(other$comment)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // id is checked last. The order only decides how soon a mismatch returns, not whether it
        // returns; it matches the order used in hashCode.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass. equals calls it on the other object, so a
     * subclass that adds fields can override it to refuse comparison with plain instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Pp1Bs4InfoEntity;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals: each step multiplies the running value by
        // 59 and adds that field's hash, or 43 when the field is null. Equal instances see
        // identical values in identical order, so they always produce the same result.
        final int PRIME = 59;
        int result = 1;
        final Object $userId = this.getUserId();
        // Worked start: with userId null the first step gives 1*59+43 = 102, and if variantId is
        // also null the next gives 102*59+43 = 6061. A non-null value contributes its
        // String.hashCode instead.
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
        final Object $genotype = this.getGenotype();
        result = result * PRIME + ($genotype == null ? 43 : $genotype.hashCode());
        final Object $genotypeDesc = this.getGenotypeDesc();
        result = result * PRIME + ($genotypeDesc == null ? 43 : $genotypeDesc.hashCode());
        final Object $phenotype = this.getPhenotype();
        result = result * PRIME + ($phenotype == null ? 43 : $phenotype.hashCode());
        final Object $phenotypeDesc = this.getPhenotypeDesc();
        result = result * PRIME + ($phenotypeDesc == null ? 43 : $phenotypeDesc.hashCode());
        final Object $inheritance = this.getInheritance();
        result = result * PRIME + ($inheritance == null ? 43 : $inheritance.hashCode());
        final Object $affectedSegregation = this.getAffectedSegregation();
        result = result * PRIME + ($affectedSegregation == null ? 43 : $affectedSegregation.hashCode());
        final Object $unaffectedSegregation = this.getUnaffectedSegregation();
        result = result * PRIME + ($unaffectedSegregation == null ? 43 : $unaffectedSegregation.hashCode());
        final Object $nonSegregation = this.getNonSegregation();
        result = result * PRIME + ($nonSegregation == null ? 43 : $nonSegregation.hashCode());
        final Object $lodScoreUser = this.getLodScoreUser();
        result = result * PRIME + ($lodScoreUser == null ? 43 : $lodScoreUser.hashCode());
        final Object $lodScore = this.getLodScore();
        result = result * PRIME + ($lodScore == null ? 43 : $lodScore.hashCode());
        final Object $caseNum = this.getCaseNum();
        result = result * PRIME + ($caseNum == null ? 43 : $caseNum.hashCode());
        final Object $figure = this.getFigure();
        result = result * PRIME + ($figure == null ? 43 : $figure.hashCode());
        final Object $evidenceSentence = this.getEvidenceSentence();
        result = result * PRIME + ($evidenceSentence == null ? 43 : $evidenceSentence.hashCode());
        final Object $comment = this.getComment();
        result = result * PRIME + ($comment == null ? 43 : $comment.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        // int arithmetic wraps silently once the 22 multiplications by 59 exceed the int range.
        // The result can be any int, including a negative one, but it stays deterministic for the
        // same field values.
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with null shown as the text "null". Long fields
        // such as the quoted evidence and the comment appear in full, so output from this method
        // can be large.
        return "Pp1Bs4InfoEntity(userId=" + this.getUserId() + ", variantId=" + this.getVariantId() + ", acmgName=" + this.getAcmgName() + ", publicationType=" + this.getPublicationType() + ", publication=" + this.getPublication() + ", strength=" + this.getStrength() + ", genotype=" + this.getGenotype() + ", genotypeDesc=" + this.getGenotypeDesc() + ", phenotype=" + this.getPhenotype() + ", phenotypeDesc=" + this.getPhenotypeDesc() + ", inheritance=" + this.getInheritance() + ", affectedSegregation=" + this.getAffectedSegregation() + ", unaffectedSegregation=" + this.getUnaffectedSegregation() + ", nonSegregation=" + this.getNonSegregation() + ", lodScoreUser=" + this.getLodScoreUser() + ", lodScore=" + this.getLodScore() + ", caseNum=" + this.getCaseNum() + ", figure=" + this.getFigure() + ", evidenceSentence=" + this.getEvidenceSentence() + ", comment=" + this.getComment() + ", status=" + this.getStatus() + ", id=" + this.getId() + ")";
    }
}
