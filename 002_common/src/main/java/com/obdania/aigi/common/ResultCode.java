package com.obdania.aigi.common;

/**
 * @Description Response codes. 1000 is success, 2xxx are input or data errors, 5xxx are system
 * errors. Plain int constants, because callers switch on the values and compare them with
 * literals.
 */
public class ResultCode {

    private ResultCode() {
    }

    public static final int RESULT_SUCC = 1000;

    //数据异常
    public static final int DATA_EXCEPTION = 2001;
    //用户名异常
    public static final int USERNAME_ERROR = 2002;
    //密码错误
    public static final int PASSWORD_ERROR = 2003;
    //登录异常，请重新登录
    public static final int LOGINTOKEN_ERROR = 2004;
    //邮箱为空
    public static final int EMAIL_NULL = 2005;
    //邮件信息异常
    public static final int EMAIL_MESSAGE_ERROR = 2006;
    //邮箱已存在
    public static final int EMAIL_ISEXTRA = 2007;
    //注册失败
    public static final int REGISTER_ERROR = 2008;
    //userId 为空
    public static final int USERID_NOTEXIST = 2009;
    //邮箱可以注册
    public static final int EMAIL_AVAILABLE = 2020;
    //邮箱验证码过期
    public static final int EMAIL_CODE_OUTDATE = 2021;
    //邮箱异常
    public static final int EMAIL_EXCEPTION = 2022;
    //突变位点为空
    public static final int VARIANT_NONEXIST = 2030;
    //参考基因组版本为空
    public static final int GENOME_VERSION_NONEXIST = 2031;
    //ACMG版本号为空
    public static final int ACMG_VERSION_NONEXIST = 2032;
    //VariantID 为空
    public static final int VARIANTID_ISEXTRA = 2033;
    //PMID 为空
    public static final int PMID_NOTEXIST = 2040;
    //数据不存在（已删除）
    public static final int DATA_NONEXIST = 2041;

    //缓存（Redis）异常
    public static final int REDIS_EXCEPTION = 5002;
    //高亮数据未能保存
    public static final int HIGHLIGHT_EXCEPTION = 5003;
}
