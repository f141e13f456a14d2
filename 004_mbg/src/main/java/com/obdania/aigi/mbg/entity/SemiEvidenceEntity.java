/*
 * Holds six lists of evidence records, one list per category, and gives the holder value
 * semantics. Callers fill it through the setters and read it through the getters. Nothing is
 * checked, so any list may be null, empty or hold duplicates. equals, hashCode and toString read
 * the fields through the getters in one fixed order, and equals defers to canEqual so that a
 * subclass can decline equality.
 */
package com.obdania.aigi.mbg.entity;

import java.util.List;

public class SemiEvidenceEntity {

    /**
     * PM3_BP2 信息
     */
    private List<Pm3Bp2InfoEntity> pm3bp2;

    /**
     * PP1_BS4 信息
     */
    private List<Pp1Bs4InfoEntity> pp1bs4;

    /**
     * PP4_BP5 信息
     */
    private List<Pp4Bp5InfoEntity> pp4bp5;

    /**
     * PS2_PM6 信息
     */
    private List<Ps2Pm6InfoEntity> ps2pm6;

    /**
     * PS3_BS3 信息
     */
    private List<Ps3Bs3InfoEntity> ps3bs3;

    /**
     * PS4 信息
     */
    private List<Ps4InfoEntity> ps4;

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this entity's equals and hashCode results.
     */
    public List<Pm3Bp2InfoEntity> getPm3bp2() {
        return pm3bp2;
    }

    public List<Pp1Bs4InfoEntity> getPp1bs4() {
        return pp1bs4;
    }

    public List<Pp4Bp5InfoEntity> getPp4bp5() {
        return pp4bp5;
    }

    public List<Ps2Pm6InfoEntity> getPs2pm6() {
        return ps2pm6;
    }

    public List<Ps3Bs3InfoEntity> getPs3bs3() {
        return ps3bs3;
    }

    public List<Ps4InfoEntity> getPs4() {
        return ps4;
    }

    /**
     * Stores the given reference as it is; a null is accepted, and equals treats it as matching
     * only another null.
     */
    public void setPm3bp2(List<Pm3Bp2InfoEntity> pm3bp2) {
        this.pm3bp2 = pm3bp2;
    }

    public void setPp1bs4(List<Pp1Bs4InfoEntity> pp1bs4) {
        this.pp1bs4 = pp1bs4;
    }

    public void setPp4bp5(List<Pp4Bp5InfoEntity> pp4bp5) {
        this.pp4bp5 = pp4bp5;
    }

    public void setPs2pm6(List<Ps2Pm6InfoEntity> ps2pm6) {
        this.ps2pm6 = ps2pm6;
    }

    public void setPs3bs3(List<Ps3Bs3InfoEntity> ps3bs3) {
        this.ps3bs3 = ps3bs3;
    }

    public void setPs4(List<Ps4InfoEntity> ps4) {
        this.ps4 = ps4;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SemiEvidenceEntity)) return false;
        final SemiEvidenceEntity other = (SemiEvidenceEntity) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type keeps equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$pm3bp2 = this.getPm3bp2();
        final Object other$pm3bp2 = other.getPm3bp2();
        // A null field matches only null. Otherwise the List contract compares element by element
        // in order, so the same records in a different order make two entities unequal.
        if (this$pm3bp2 == null ? other$pm3bp2 != null : !this$pm3bp2.equals(other$pm3bp2)) return false;
        final Object this$pp1bs4 = this.getPp1bs4();
        final Object other$pp1bs4 = other.getPp1bs4();
        if (this$pp1bs4 == null ? other$pp1bs4 != null : !this$pp1bs4.equals(other$pp1bs4)) return false;
        final Object this$pp4bp5 = this.getPp4bp5();
        final Object other$pp4bp5 = other.getPp4bp5();
        if (this$pp4bp5 == null ? other$pp4bp5 != null : !this$pp4bp5.equals(other$pp4bp5)) return false;
        final Object this$ps2pm6 = this.getPs2pm6();
        final Object other$ps2pm6 = other.getPs2pm6();
        if (this$ps2pm6 == null ? other$ps2pm6 != null : !this$ps2pm6.equals(other$ps2pm6)) return false;
        final Object this$ps3bs3 = this.getPs3bs3();
        final Object other$ps3bs3 = other.getPs3bs3();
        if (this$ps3bs3 == null ? other$ps3bs3 != null : !this$ps3bs3.equals(other$ps3bs3)) return false;
        final Object this$ps4 = this.getPs4();
        final Object other$ps4 = other.getPs4();
        if (this$ps4 == null ? other$ps4 != null : !this$ps4.equals(other$ps4)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SemiEvidenceEntity;
    }

    @Override
    public int hashCode() {
        // Folds each field in as result * 59 + fieldHash, with 43 for a null field, in the same
        // order as equals. With every field null the steps give 102, 6061, 357642, 21100921 and
        // 1244954382; the sixth step overflows int and wraps to 437864549.
        final int PRIME = 59;
        int result = 1;
        final Object $pm3bp2 = this.getPm3bp2();
        result = result * PRIME + ($pm3bp2 == null ? 43 : $pm3bp2.hashCode());
        final Object $pp1bs4 = this.getPp1bs4();
        result = result * PRIME + ($pp1bs4 == null ? 43 : $pp1bs4.hashCode());
        final Object $pp4bp5 = this.getPp4bp5();
        result = result * PRIME + ($pp4bp5 == null ? 43 : $pp4bp5.hashCode());
        final Object $ps2pm6 = this.getPs2pm6();
        result = result * PRIME + ($ps2pm6 == null ? 43 : $ps2pm6.hashCode());
        final Object $ps3bs3 = this.getPs3bs3();
        result = result * PRIME + ($ps3bs3 == null ? 43 : $ps3bs3.hashCode());
        final Object $ps4 = this.getPs4();
        result = result * PRIME + ($ps4 == null ? 43 : $ps4.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, and a null field prints as the text null.
        return "SemiEvidenceEntity(pm3bp2=" + this.getPm3bp2() + ", pp1bs4=" + this.getPp1bs4() + ", pp4bp5=" + this.getPp4bp5() + ", ps2pm6=" + this.getPs2pm6() + ", ps3bs3=" + this.getPs3bs3() + ", ps4=" + this.getPs4() + ")";
    }

}
