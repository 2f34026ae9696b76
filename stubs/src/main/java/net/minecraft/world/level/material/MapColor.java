// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor (plain: a map colour id and its RGB value).
package net.minecraft.world.level.material;

public final class MapColor {
    private static final MapColor[] BY_ID = new MapColor[64];
    public static final MapColor f_283808_ = new MapColor(0, 0);
    public static final MapColor f_283824_ = new MapColor(1, 8368696);
    public static final MapColor f_283761_ = new MapColor(2, 16247203);
    public static final MapColor f_283811_ = new MapColor(3, 13092807);
    public static final MapColor f_283913_ = new MapColor(4, 16711680);
    public static final MapColor f_283828_ = new MapColor(5, 10526975);
    public static final MapColor f_283906_ = new MapColor(6, 10987431);
    public static final MapColor f_283915_ = new MapColor(7, 31744);
    public static final MapColor f_283942_ = new MapColor(8, 16777215);
    public static final MapColor f_283744_ = new MapColor(9, 10791096);
    public static final MapColor f_283762_ = new MapColor(10, 9923917);
    public static final MapColor f_283947_ = new MapColor(11, 7368816);
    public static final MapColor f_283864_ = new MapColor(12, 4210943);
    public static final MapColor f_283825_ = new MapColor(13, 9402184);
    public static final MapColor f_283930_ = new MapColor(14, 16776437);
    public static final MapColor f_283750_ = new MapColor(15, 14188339);
    public static final MapColor f_283931_ = new MapColor(16, 11685080);
    public static final MapColor f_283869_ = new MapColor(17, 6724056);
    public static final MapColor f_283832_ = new MapColor(18, 15066419);
    public static final MapColor f_283916_ = new MapColor(19, 8375321);
    public static final MapColor f_283765_ = new MapColor(20, 15892389);
    public static final MapColor f_283818_ = new MapColor(21, 5000268);
    public static final MapColor f_283779_ = new MapColor(22, 10066329);
    public static final MapColor f_283772_ = new MapColor(23, 5013401);
    public static final MapColor f_283889_ = new MapColor(24, 8339378);
    public static final MapColor f_283743_ = new MapColor(25, 3361970);
    public static final MapColor f_283748_ = new MapColor(26, 6704179);
    public static final MapColor f_283784_ = new MapColor(27, 6717235);
    public static final MapColor f_283927_ = new MapColor(28, 10040115);
    public static final MapColor f_283875_ = new MapColor(29, 1644825);
    public static final MapColor f_283757_ = new MapColor(30, 16445005);
    public static final MapColor f_283821_ = new MapColor(31, 6085589);
    public static final MapColor f_283812_ = new MapColor(32, 4882687);
    public static final MapColor f_283820_ = new MapColor(33, 55610);
    public static final MapColor f_283819_ = new MapColor(34, 8476209);
    public static final MapColor f_283895_ = new MapColor(35, 7340544);
    public static final MapColor f_283919_ = new MapColor(36, 13742497);
    public static final MapColor f_283892_ = new MapColor(37, 10441252);
    public static final MapColor f_283907_ = new MapColor(38, 9787244);
    public static final MapColor f_283798_ = new MapColor(39, 7367818);
    public static final MapColor f_283791_ = new MapColor(40, 12223780);
    /**
     * The colours end at id 41 here; Minecraft defines more.
     */
    public static final MapColor f_283778_ = new MapColor(41, 6780213);

    public final int f_283871_;
    public final int f_283805_;

    private MapColor(int id, int color) {
        this.f_283805_ = id;
        this.f_283871_ = color;
        BY_ID[id] = this;
    }
}
