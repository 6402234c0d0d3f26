package androidx.recyclerview;

public final class R$styleable {
    public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130903088, 2130903509};
    public static final int[] FontFamily = new int[]{2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350};
    public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903342, 2130903351, 2130903352, 2130903353, 2130903926};
    public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = new int[]{16843173, 16844052};
    /**
     * Attribute ids in a fixed order. Each RecyclerView_* constant below is a position in this
     * array, so reordering the entries breaks every index.
     */
    public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903513, 2130903722, 2130903800, 2130903806};
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    /**
     * Indices run from 0 to 11, one for each of the array's twelve entries, and are not in
     * declaration order.
     */
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;
}
