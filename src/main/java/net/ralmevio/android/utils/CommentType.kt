package net.ralmevio.android.utils

/**
 * Maps comment and content kinds to their string codes. Codes are not unique:
 * TYPE_COMMON_INFORMATION and TYPE_COLUMN_ACTIVE both carry "1", so a code alone does not identify
 * one constant.
 */
enum class CommentType (val code: String){

    /**
     * 资讯
     */
    TYPE_COMMON_INFORMATION("1"),

    /**
     * 课程评论
     */
    TYPE_COMMON_COURSE("2"),

    /**
     * 章节评论
     */
    TYPE_COMMON_SECTION("3"),

    /**
     * 评论评论
     */
    TYPE_COMMON_COMMENT("4"),

    /**
     * 回复评论
     */
    TYPE_COMMON_REPLY("5"),

    /**
     * 问答
     */
    TYPE_COMMON_QA("6"),

    /**
     * 微课
     */
    TYPE_COMMON_MICRO("7"),

    /**
     * 标签
     */
    TYPE_COMMON_TAG("8"),

    /**
     * 直播
     */
    TYPE_COMMON_LIVE("9"),

    /**
     * 短课
     */
    TYPE_COMMON_LITTLE_COURSE("10"),

    /**
     * 专栏文章
     */
    TYPE_COLUMN_ARTICLE("0"),

    /**
     * 专栏活动
     */
    TYPE_COLUMN_ACTIVE("1")



}
