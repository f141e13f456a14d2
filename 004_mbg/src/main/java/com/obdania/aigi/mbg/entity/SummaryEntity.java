/*
 * Carries eighteen string fields that describe one summary of a variant. They cover identifiers
 * for the variant, user, submitter and group, the gene and HGVS names, the interpretation and the
 * criteria used, and the language, disease, inheritance, summary text and references. It is a
 * plain bean: setters store values unchecked and getters return them, so any field may be null or
 * empty. equals, hashCode and toString all read every field through the getters in declared order.
 * equals and hashCode must keep covering the same fields, or two equal objects could hash
 * differently.
 */
package com.obdania.aigi.mbg.entity;

/**
 * No constructor is declared, so an instance starts with all eighteen fields null. Two freshly
 * created instances are therefore equal and share a hash code.
 */
public class SummaryEntity {

    /**
     * 位点编号
     */
    private String variantId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 提交者
     */
    private String submitter;

    /**
     * 单位ID
     */
    private String group;

    /**
     * 单位名称
     */
    private String groupName;

    /**
     * 负责人
     */
    private String leader;

    /**
     * 基因
     */
    private String gene;

    /**
     * HGVSc命名
     */
    private String hgvsC;

    /**
     * HGVSp命名
     */
    private String hgvsP;

    /**
     * HGVSp命名
     */
    private String hgvsP1;

    /**
     * 突变
     */
    private String mutation;

    /**
     * 致病性位点判定
     */
    private String interpretation;

    /**
     * 使用的指南
     */
    private String criteria;

    /**
     * 语言
     */
    private String language;

    /**
     * 疾病名称
     */
    private String disease;

    /**
     * 遗传方式
     */
    private String inheritance;

    /**
     * 总结
     */
    private String summary;

    /**
     * 参考文献
     */
    private String reference;

    /**
     * Returns the stored string directly; String is immutable, so a caller cannot change the
     * entity through the returned value.
     */
    public String getVariantId() {
        return variantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSubmitter() {
        return submitter;
    }

    /**
     * group and groupName are separate fields and nothing here keeps them in step; setting one
     * leaves the other as it was.
     */
    public String getGroup() {
        return group;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLeader() {
        return leader;
    }

    public String getGene() {
        return gene;
    }

    public String getHgvsC() {
        return hgvsC;
    }

    public String getHgvsP() {
        return hgvsP;
    }

    /**
     * hgvsP1 is independent of hgvsP; equals compares both, so two summaries that differ only in
     * hgvsP1 are unequal.
     */
    public String getHgvsP1() {
        return hgvsP1;
    }

    public String getMutation() {
        return mutation;
    }

    public String getInterpretation() {
        return interpretation;
    }

    public String getCriteria() {
        return criteria;
    }

    public String getLanguage() {
        return language;
    }

    public String getDisease() {
        return disease;
    }

    public String getInheritance() {
        return inheritance;
    }

    public String getSummary() {
        return summary;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Stores the value unchecked. Null, empty and untrimmed strings are kept as given, so equals
     * treats " x" and "x" as different values.
     */
    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSubmitter(String submitter) {
        this.submitter = submitter;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public void setGene(String gene) {
        this.gene = gene;
    }

    public void setHgvsC(String hgvsC) {
        this.hgvsC = hgvsC;
    }

    public void setHgvsP(String hgvsP) {
        this.hgvsP = hgvsP;
    }

    public void setHgvsP1(String hgvsP1) {
        this.hgvsP1 = hgvsP1;
    }

    public void setMutation(String mutation) {
        this.mutation = mutation;
    }

    public void setInterpretation(String interpretation) {
        this.interpretation = interpretation;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public void setInheritance(String inheritance) {
        this.inheritance = inheritance;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once, without comparing any field.
        if (o == this) return true;
        // Rejects null and unrelated types, so the cast on the next line cannot fail.
        if (!(o instanceof SummaryEntity)) return false;
        final SummaryEntity other = (SummaryEntity) o;
        // Lets a subclass that overrides canEqual refuse equality, which keeps a.equals(b) and
        // b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$variantId = this.getVariantId();
        final Object other$variantId = other.getVariantId();
        // Each test returns false at the first mismatch, so the order changes only the cost, not
        // the result. Null equals only null, and strings compare case-sensitively.
        if (this$variantId == null ? other$variantId != null : !this$variantId.equals(other$variantId)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        // Because userId and submitter take part, two summaries with the same variantId from
        // different users are unequal.
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$submitter = this.getSubmitter();
        final Object other$submitter = other.getSubmitter();
        if (this$submitter == null ? other$submitter != null : !this$submitter.equals(other$submitter)) return false;
        final Object this$group = this.getGroup();
        final Object other$group = other.getGroup();
        if (this$group == null ? other$group != null : !this$group.equals(other$group)) return false;
        final Object this$groupName = this.getGroupName();
        final Object other$groupName = other.getGroupName();
        if (this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;
        final Object this$leader = this.getLeader();
        final Object other$leader = other.getLeader();
        if (this$leader == null ? other$leader != null : !this$leader.equals(other$leader)) return false;
        final Object this$gene = this.getGene();
        final Object other$gene = other.getGene();
        if (this$gene == null ? other$gene != null : !this$gene.equals(other$gene)) return false;
        final Object this$hgvsC = this.getHgvsC();
        final Object other$hgvsC = other.getHgvsC();
        if (this$hgvsC == null ? other$hgvsC != null : !this$hgvsC.equals(other$hgvsC)) return false;
        final Object this$hgvsP = this.getHgvsP();
        final Object other$hgvsP = other.getHgvsP();
        if (this$hgvsP == null ? other$hgvsP != null : !this$hgvsP.equals(other$hgvsP)) return false;
        final Object this$hgvsP1 = this.getHgvsP1();
        final Object other$hgvsP1 = other.getHgvsP1();
        if (this$hgvsP1 == null ? other$hgvsP1 != null : !this$hgvsP1.equals(other$hgvsP1)) return false;
        final Object this$mutation = this.getMutation();
        final Object other$mutation = other.getMutation();
        if (this$mutation == null ? other$mutation != null : !this$mutation.equals(other$mutation)) return false;
        final Object this$interpretation = this.getInterpretation();
        final Object other$interpretation = other.getInterpretation();
        if (this$interpretation == null ? other$interpretation != null : !this$interpretation.equals(other$interpretation))
            return false;
        final Object this$criteria = this.getCriteria();
        final Object other$criteria = other.getCriteria();
        if (this$criteria == null ? other$criteria != null : !this$criteria.equals(other$criteria)) return false;
        final Object this$language = this.getLanguage();
        final Object other$language = other.getLanguage();
        if (this$language == null ? other$language != null : !this$language.equals(other$language)) return false;
        final Object this$disease = this.getDisease();
        final Object other$disease = other.getDisease();
        if (this$disease == null ? other$disease != null : !this$disease.equals(other$disease)) return false;
        final Object this$inheritance = this.getInheritance();
        final Object other$inheritance = other.getInheritance();
        if (this$inheritance == null ? other$inheritance != null : !this$inheritance.equals(other$inheritance))
            return false;
        final Object this$summary = this.getSummary();
        final Object other$summary = other.getSummary();
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) return false;
        final Object this$reference = this.getReference();
        final Object other$reference = other.getReference();
        if (this$reference == null ? other$reference != null : !this$reference.equals(other$reference)) return false;
        return true;
    }

    /**
     * Accepts any SummaryEntity, including subclasses, unless a subclass overrides this method.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SummaryEntity;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + fieldHash, with 43 for null. With variantId and
        // userId both null, the first two steps give 1 * 59 + 43 = 102 and then 102 * 59 + 43 =
        // 6061. Later steps overflow int and wrap silently, which still gives a valid hash.
        final int PRIME = 59;
        int result = 1;
        final Object $variantId = this.getVariantId();
        result = result * PRIME + ($variantId == null ? 43 : $variantId.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $submitter = this.getSubmitter();
        result = result * PRIME + ($submitter == null ? 43 : $submitter.hashCode());
        final Object $group = this.getGroup();
        result = result * PRIME + ($group == null ? 43 : $group.hashCode());
        final Object $groupName = this.getGroupName();
        result = result * PRIME + ($groupName == null ? 43 : $groupName.hashCode());
        final Object $leader = this.getLeader();
        result = result * PRIME + ($leader == null ? 43 : $leader.hashCode());
        final Object $gene = this.getGene();
        result = result * PRIME + ($gene == null ? 43 : $gene.hashCode());
        final Object $hgvsC = this.getHgvsC();
        result = result * PRIME + ($hgvsC == null ? 43 : $hgvsC.hashCode());
        final Object $hgvsP = this.getHgvsP();
        result = result * PRIME + ($hgvsP == null ? 43 : $hgvsP.hashCode());
        final Object $hgvsP1 = this.getHgvsP1();
        result = result * PRIME + ($hgvsP1 == null ? 43 : $hgvsP1.hashCode());
        final Object $mutation = this.getMutation();
        result = result * PRIME + ($mutation == null ? 43 : $mutation.hashCode());
        final Object $interpretation = this.getInterpretation();
        result = result * PRIME + ($interpretation == null ? 43 : $interpretation.hashCode());
        final Object $criteria = this.getCriteria();
        result = result * PRIME + ($criteria == null ? 43 : $criteria.hashCode());
        final Object $language = this.getLanguage();
        result = result * PRIME + ($language == null ? 43 : $language.hashCode());
        final Object $disease = this.getDisease();
        result = result * PRIME + ($disease == null ? 43 : $disease.hashCode());
        final Object $inheritance = this.getInheritance();
        result = result * PRIME + ($inheritance == null ? 43 : $inheritance.hashCode());
        final Object $summary = this.getSummary();
        result = result * PRIME + ($summary == null ? 43 : $summary.hashCode());
        final Object $reference = this.getReference();
        // The last field completes the same eighteen fields that equals compares, so equal objects
        // hash equally. A field added to one method but not the other breaks that rule.
        result = result * PRIME + ($reference == null ? 43 : $reference.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Every field appears in declared order. A null value prints as the word null, and an
        // empty string shows as nothing between the separators.
        return "SummaryEntity(variantId=" + this.getVariantId() + ", userId=" + this.getUserId() + ", submitter=" + this.getSubmitter() + ", group=" + this.getGroup() + ", groupName=" + this.getGroupName() + ", leader=" + this.getLeader() + ", gene=" + this.getGene() + ", hgvsC=" + this.getHgvsC() + ", hgvsP=" + this.getHgvsP() + ", hgvsP1=" + this.getHgvsP1() + ", mutation=" + this.getMutation() + ", interpretation=" + this.getInterpretation() + ", criteria=" + this.getCriteria() + ", language=" + this.getLanguage() + ", disease=" + this.getDisease() + ", inheritance=" + this.getInheritance() + ", summary=" + this.getSummary() + ", reference=" + this.getReference() + ")";
    }

}
