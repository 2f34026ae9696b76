/*
 * Shows one row per satellite role, built from a CompoundTag the server sends, and turns clicks
 * and name edits into request packets. show opens the screen or hands new data to refresh on the
 * open one. refresh swaps the tag, restarts the tick counter that cooldowns are measured against,
 * and rebuilds the rows only when a satellite appeared or vanished. Each tick, and after each
 * refresh, every Row updates its buttons and tooltips and sends its name once its box has lost
 * focus. The static late and closedAt fields carry the count of pending answers past closing, so
 * that those answers do not reopen the screen.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.MmnmGui;
import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;
import com.garrezo.inomissing.abilities.nominomi.Satellites;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.SatelliteRequestPacket;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Screen listing every satellite with its portrait, name, health and state, and sending the
 * make, spare, toggle, chest and rename requests for them.
 */
public final class PunkRecordsScreen extends Screen
{
    /**
     * Prefix for every translation key built by text().
     */
    private static final String KEY = "gui.inomissing.punk_records.";

    /**
     * Textures come from the mineminenomi namespace: the board holds the plank strips behind the
     * rows, PLANK is the normal button face, and WIDGETS holds the portrait frame and the greyed
     * and hovered button faces.
     */
    private static final ResourceLocation BOARD = new ResourceLocation("mineminenomi", "textures/gui/board.png");
    private static final ResourceLocation PLANK = new ResourceLocation("mineminenomi", "textures/gui/board_button.png");
    private static final ResourceLocation WIDGETS = new ResourceLocation("mineminenomi", "textures/gui/widgets.png");

    /**
     * Panel size in pixels, centred on screen in init.
     */
    private static final int WIDTH = 318;
    private static final int HEIGHT = 224;

    /**
     * Row geometry relative to the panel: row i starts at top + 25 + 31 * i, so the 29-pixel rows
     * leave a 2-pixel gap. For example, the role with ordinal 3 sits at top + 118.
     */
    private static final int ROW_X = 13;
    private static final int ROW_Y = 25;
    private static final int ROW_W = 292;
    private static final int ROW_H = 29;
    private static final int STEP = 31;
    // Vertical offset and height of each plank on the board texture.
    private static final int[][] PLANKS =
            { { 2, 26 }, { 29, 27 }, { 57, 25 }, { 83, 28 }, { 112, 28 }, { 142, 28 } };

    // Column offsets inside a row
    private static final int NAME_X = 32;
    /**
     * Width shared by the name box and the health bar, whose fill can span NAME_W - 2 = 74 pixels.
     */
    private static final int NAME_W = 76;
    private static final int STATE_X = 112;
    /**
     * Column where the make and spare planks start. York's chest plank ends where the normal spare
     * plank ends, at ASK_X + ASK_W - CHEST_W = 266.
     */
    private static final int ASK_X = 178;
    private static final int ASK_W = 110;
    /**
     * Width of the make plank. The cost icons start 3 pixels to its right, at column 215 of the
     * row.
     */
    private static final int MAKE_W = 34;
    private static final int CHEST_W = 22;

    /**
     * State colours: AMBER while the satellite is waiting to come back and GREEN while it is out.
     * RED marks item counts the player cannot afford.
     */
    private static final int GREEN = 0xFFB8EC88;
    private static final int AMBER = 0xFFFFCD60;
    private static final int RED = 0xFFFF6E5A;

    /**
     * WHITE is used for affordable cost counts and GREY for the label of an inactive plank.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GREY = 0xFF969596;

    /**
     * Pixel art per role, as rectangles of { x1, y1, x2, y2, ARGB colour } relative to the
     * portrait's corner.
     */
    static final Map< SatelliteRole, int[][] > PORTRAIT = Map.of( SatelliteRole.ATLAS, new int[][] {
    		{ 0, 16, 19, 19, -12960183 },
    		{ 3, 17, 16, 19, -1118476 },
    		{ 3, 18, 16, 19, -2894622 },
    		{ 15, 0, 16, 6, -2250694 },
    		{ 2, 3, 8, 12, -1644564 },
    		{ 8, 3, 17, 12, -678997 },
    		{ 4, 2, 8, 3, -1644564 },
    		{ 8, 2, 15, 3, -678997 },
    		{ 8, 0, 10, 2, -678997 },
    		{ 7, 0, 8, 1, -678997 },
    		{ 1, 6, 2, 8, -1644564 },
    		{ 17, 5, 18, 7, -678997 },
    		{ 17, 8, 19, 10, -2065776 },
    		{ 0, 9, 2, 11, -3552296 },
    		{ 4, 8, 15, 17, -335922 },
    		{ 4, 8, 8, 9, -1644564 },
    		{ 8, 8, 15, 9, -678997 },
    		{ 4, 9, 6, 10, -1644564 },
    		{ 7, 9, 8, 10, -1644564 },
    		{ 9, 9, 10, 10, -678997 },
    		{ 13, 9, 15, 10, -678997 },
    		{ 3, 4, 7, 5, -1 },
    		{ 9, 4, 13, 5, -8222 },
    		{ 5, 10, 8, 11, -13425106 },
    		{ 11, 10, 14, 11, -13425106 },
    		{ 5, 11, 8, 14, -1 },
    		{ 11, 11, 14, 14, -1 },
    		{ 6, 11, 8, 13, -14528406 },
    		{ 11, 11, 13, 13, -14528406 },
    		{ 6, 13, 8, 14, -11554624 },
    		{ 11, 13, 13, 14, -11554624 },
    		{ 4, 14, 6, 15, -877930 },
    		{ 13, 14, 15, 15, -877930 },
        { 7, 14, 12, 16, -13425106 },
        { 8, 14, 11, 15, -1 },
        { 8, 15, 11, 16, -1406318 },
        { 1, 12, 3, 15, -2507630 },
        { 2, 11, 4, 13, -2507630 },
        { 15, 11, 17, 14, -1659844 },
        { 17, 12, 19, 15, -2507630 },
        { 3, 10, 4, 18, -1644564 },
    		{ 15, 10, 16, 18, -678997 } },
        SatelliteRole.LILITH, new int[][] {
        { 0, 15, 19, 19, -9678430 },
        { 0, 15, 19, 16, -7506748 },
        { 7, 16, 12, 19, -668963 },
        { 6, 16, 7, 19, -13425586 },
        { 12, 16, 13, 19, -13425586 },
        { 3, 3, 16, 15, -744902 },
        { 5, 2, 14, 3, -477108 },
        { 8, 1, 10, 2, -744902 },
        { 9, 0, 11, 1, -744902 },
        { 1, 7, 3, 9, -744902 },
        { 2, 12, 4, 14, -2066902 },
        { 16, 6, 18, 8, -744902 },
        { 15, 13, 17, 15, -2066902 },
        { 4, 8, 15, 16, -470078 },
        { 4, 8, 9, 14, -744902 },
        { 9, 8, 10, 11, -744902 },
        { 12, 8, 15, 9, -744902 },
        { 14, 9, 15, 10, -744902 },
        { 4, 14, 5, 15, -744902 },
        { 6, 14, 8, 15, -2066902 },
        { 9, 11, 10, 14, -2066902 },
        { 6, 4, 9, 6, -271227 },
        { 11, 4, 13, 5, -271227 },
        { 10, 10, 12, 11, -7714258 },
        { 10, 11, 14, 12, -13425106 },
        { 10, 12, 14, 14, -1 },
        { 11, 12, 13, 14, -4695922 },
        { 11, 12, 12, 13, -8770984 },
        { 8, 15, 12, 16, -13425106 },
        { 15, 0, 16, 8, -15396070 },
        { 16, 0, 17, 8, -8948854 },
        { 15, 8, 18, 14, -15396070 },
        { 17, 9, 18, 13, -8948854 },
        { 16, 9, 17, 13, -1513760 } },
        SatelliteRole.SHAKA, new int[][] {
        { 0, 15, 19, 19, -12496260 },
        { 1, 16, 18, 19, -13483678 },
        { 9, 16, 10, 19, -6055790 },
        { 12, 16, 14, 19, -999582 },
        { 16, 0, 17, 9, -2564118 },
        { 2, 7, 3, 13, -5589560 },
        { 15, 7, 17, 13, -5589560 },
        { 4, 2, 14, 3, -4397589 },
        { 3, 3, 15, 15, -2564118 },
        { 6, 15, 12, 17, -2564118 },
        { 4, 3, 14, 14, -15000793 },
        { 5, 14, 13, 15, -15000793 },
        { 4, 3, 6, 4, -4397589 },
        { 5, 5, 9, 12, -25286 },
        { 6, 6, 8, 11, -15000793 },
        { 11, 5, 13, 12, -25286 },
        { 10, 6, 11, 7, -25286 },
        { 10, 11, 14, 12, -25286 },
        { 8, 15, 9, 16, -15000793 },
        { 10, 15, 11, 16, -15000793 } },
        SatelliteRole.PYTHAGORAS, new int[][] {
        { 1, 8, 4, 12, -756177 },
        { 15, 8, 18, 12, -756177 },
        { 1, 12, 4, 14, -2565926 },
        { 15, 12, 18, 14, -2565926 },
        { 4, 0, 8, 4, -1986486 },
        { 11, 0, 15, 4, -1986486 },
        { 5, 1, 7, 3, -12962772 },
        { 12, 1, 14, 3, -12962772 },
        { 8, 1, 11, 3, -1986486 },
        { 9, 0, 10, 5, -1986486 },
        { 5, 5, 14, 14, -4408170 },
        { 4, 7, 15, 14, -4408170 },
        { 4, 9, 5, 13, -1986486 },
        { 14, 9, 15, 13, -1986486 },
        { 6, 8, 13, 13, -14671327 },
        { 5, 9, 14, 12, -14671327 },
        { 6, 9, 9, 10, -4408170 },
        { 10, 9, 13, 10, -4408170 },
        { 6, 10, 9, 12, -1446674 },
        { 10, 10, 13, 12, -1446674 },
        { 7, 10, 8, 11, -14671327 },
        { 11, 10, 12, 11, -14671327 },
        { 4, 5, 15, 8, -13749969 },
        { 5, 6, 9, 7, -1139628 },
        { 10, 6, 14, 7, -1139628 },
        { 0, 15, 19, 19, -4833723 },
        { 0, 15, 1, 16, -12962772 },
        { 18, 15, 19, 16, -12962772 },
        { 4, 13, 15, 16, -4408170 },
        { 4, 13, 15, 14, -2960720 },
        { 4, 14, 15, 15, -6644870 },
        { 6, 16, 13, 17, -4408170 },
        { 14, 17, 18, 18, -1986486 } },
        SatelliteRole.EDISON, new int[][] {
        { 3, 0, 6, 6, -13411276 },
        { 13, 0, 16, 6, -13411276 },
        { 3, 4, 6, 6, -6313269 },
        { 13, 4, 16, 6, -6313269 },
        { 4, 1, 5, 3, -1135032 },
        { 14, 1, 15, 3, -1135032 },
        { 2, 16, 17, 19, -11563708 },
        { 4, 16, 9, 19, -1774868 },
        { 11, 16, 12, 19, -1135032 },
        { 2, 16, 4, 19, -8223295 },
        { 15, 16, 17, 19, -8223295 },
        { 5, 16, 14, 17, -6313269 },
        { 1, 8, 3, 14, -3692406 },
        { 16, 8, 18, 14, -3692406 },
        { 0, 10, 1, 12, -1135032 },
        { 18, 10, 19, 12, -1135032 },
        { 1, 10, 2, 12, -12964572 },
        { 17, 10, 18, 12, -12964572 },
        { 4, 5, 15, 16, -11563708 },
        { 3, 6, 16, 15, -11563708 },
        { 5, 5, 7, 6, -5318229 },
        { 12, 5, 14, 6, -5318229 },
        { 3, 8, 4, 14, -6568853 },
        { 15, 8, 16, 14, -6568853 },
        { 7, 5, 12, 9, -1774868 },
        { 8, 6, 11, 9, -14932970 },
        { 9, 7, 10, 8, -1135032 },
        { 5, 9, 14, 16, -6568853 },
        { 6, 10, 13, 13, -14671327 },
        { 6, 10, 9, 13, -1446674 },
        { 10, 10, 13, 13, -1446674 },
        { 7, 11, 8, 12, -14671327 },
        { 11, 11, 12, 12, -14671327 },
        { 6, 13, 13, 16, -1135032 },
        { 6, 15, 13, 16, -3439821 } },
        SatelliteRole.YORK, new int[][] {
        { 0, 16, 19, 19, -943556 },
        { 6, 16, 13, 19, -11452262 },
        { 5, 16, 6, 19, -1 },
        { 13, 16, 14, 19, -1 },
        { 0, 4, 4, 18, -1518212 },
        { 15, 4, 19, 18, -1518212 },
        { 1, 8, 2, 18, -3296170 },
        { 17, 8, 18, 18, -3296170 },
        { 0, 2, 4, 6, -925034 },
        { 15, 2, 19, 6, -925034 },
        { 0, 2, 1, 6, -14211797 },
        { 18, 2, 19, 6, -14211797 },
        { 18, 3, 19, 5, -11546432 },
        { 16, 0, 17, 9, -14211797 },
        { 3, 4, 16, 10, -1518212 },
        { 4, 8, 15, 17, -796486 },
        { 4, 8, 15, 9, -1518212 },
        { 4, 9, 6, 10, -1518212 },
        { 7, 9, 8, 10, -3296170 },
        { 10, 9, 11, 10, -3296170 },
        { 13, 9, 15, 10, -1518212 },
        { 3, 4, 16, 8, -2604978 },
        { 4, 5, 9, 7, -1140166 },
        { 10, 5, 15, 7, -1140166 },
        { 5, 5, 7, 6, -273798 },
        { 11, 5, 13, 6, -273798 },
        { 2, 10, 4, 15, -14211797 },
        { 15, 10, 17, 15, -14211797 },
        { 2, 11, 3, 14, -1001412 },
        { 16, 11, 17, 14, -1001412 },
        { 5, 11, 8, 12, -13425106 },
        { 11, 11, 14, 12, -13425106 },
        { 5, 12, 8, 13, -1 },
        { 11, 12, 14, 13, -1 },
        { 6, 12, 7, 13, -14726574 },
        { 12, 12, 13, 13, -14726574 },
        { 4, 13, 6, 14, -1010822 },
        { 13, 13, 15, 14, -1010822 },
        { 8, 15, 12, 16, -13425106 },
        { 12, 14, 13, 15, -13425106 },
        { 4, 9, 5, 17, -925034 },
        { 14, 9, 15, 17, -925034 } } );

    /** Silhouette per role, shown while that satellite has not been made yet. */
    static final Map< SatelliteRole, int[][] > SHAPE = Map.of( SatelliteRole.ATLAS, new int[][] {
    		{ 2, 2, 17, 17, -8360876 },
    		{ 8, 0, 10, 2, -8360876 },
    		{ 0, 9, 2, 15, -8360876 },
    		{ 17, 5, 19, 15, -8360876 },
    		{ 0, 16, 19, 19, -8360876 },
    		{ 15, 0, 16, 6, -8360876 } },
        SatelliteRole.LILITH, new int[][] {
        { 3, 2, 16, 16, -8360876 },
        { 9, 0, 11, 2, -8360876 },
        { 1, 7, 3, 9, -8360876 },
        { 0, 15, 19, 19, -8360876 },
        { 15, 0, 16, 8, -8360876 },
        { 15, 8, 18, 14, -8360876 } },
        SatelliteRole.SHAKA, new int[][] {
        { 4, 2, 14, 3, -8360876 },
        { 3, 3, 15, 15, -8360876 },
        { 6, 15, 12, 16, -8360876 },
        { 0, 16, 19, 19, -8360876 },
        { 16, 0, 17, 9, -8360876 },
        { 2, 7, 3, 13, -8360876 },
        { 15, 7, 17, 13, -8360876 },
        { 5, 5, 13, 13, -12962772 } },
        SatelliteRole.PYTHAGORAS, new int[][] {
        { 1, 8, 4, 14, -8360876 },
        { 15, 8, 18, 14, -8360876 },
        { 4, 0, 8, 4, -8360876 },
        { 11, 0, 15, 4, -8360876 },
        { 5, 1, 7, 3, -12962772 },
        { 12, 1, 14, 3, -12962772 },
        { 8, 1, 11, 3, -8360876 },
        { 9, 0, 10, 5, -8360876 },
        { 5, 5, 14, 14, -8360876 },
        { 4, 7, 15, 14, -8360876 },
        { 4, 13, 15, 16, -8360876 },
        { 0, 16, 19, 19, -8360876 },
        { 1, 15, 18, 16, -8360876 },
        { 5, 9, 14, 12, -12962772 } },
        SatelliteRole.EDISON, new int[][] {
        { 3, 0, 6, 6, -8360876 },
        { 13, 0, 16, 6, -8360876 },
        { 4, 5, 15, 16, -8360876 },
        { 3, 6, 16, 15, -8360876 },
        { 1, 8, 18, 14, -8360876 },
        { 0, 10, 19, 12, -8360876 },
        { 2, 16, 17, 19, -8360876 },
        { 6, 10, 13, 13, -12962772 } },
        SatelliteRole.YORK, new int[][] {
        { 3, 4, 16, 17, -8360876 },
        { 0, 2, 4, 18, -8360876 },
        { 15, 2, 19, 18, -8360876 },
        { 0, 16, 19, 19, -8360876 },
        { 16, 0, 17, 4, -8360876 } } );

    /** Milliseconds after closing in which answers to pending requests do not reopen the screen. */
    private static final long LATE = 2000L;
    /**
     * Answers still to be swallowed after closing. It is set from asked in the close hook, and
     * each show() call inside the LATE window uses up one.
     */
    private static int late;
    /**
     * Millisecond clock reading taken when the screen closed, compared against LATE in show().
     */
    private static long closedAt;

    /**
     * Latest data from the server. A role's sub-tag, keyed by its id, is present only once that
     * satellite is made. The top level also carries Made, MakeIn, SpareIn and Numbers.
     */
    private CompoundTag shown;
    /**
     * Ticks since shown arrived. Server cooldowns are read as ticks left at arrival, and age is
     * subtracted from them.
     */
    private int age;
    /** Requests sent whose answer has not come back yet. */
    private int asked;

    /**
     * Top-left corner of the panel, computed in init and used for every drawn position.
     */
    private int left;
    private int top;

    /** The role whose name box had focus, so focus survives a rebuild. */
    private @Nullable SatelliteRole typing;
    /**
     * EnumMap, so iteration follows role ordinal, the same order in which the rows are stacked.
     */
    private final Map< SatelliteRole, Row > rows = new EnumMap<>( SatelliteRole.class );

    /**
     * Only show() creates the screen, so each instance starts from a non-null tag.
     */
    private PunkRecordsScreen( CompoundTag shown )
    {
        super( text( "title" ) );
        this.shown = shown;
    }

    /**
     * Opens the screen with the given data, or refreshes it if it is already open. Shortly after
     * closing, answers to requests still pending do not open it again.
     */
    public static void show( @Nullable CompoundTag shown )
    {
        // A null tag is treated as empty, which makes every role read as unmade.
        var tag = shown == null ? new CompoundTag() : shown;
        Minecraft minecraft = Minecraft.m_91087_();

        // Refreshing the open screen in place keeps its focus and any half-typed names.
        if( minecraft.f_91080_ instanceof PunkRecordsScreen open ) {
            open.refresh( tag );
        }
        else {
        	// For example, closing with two requests pending sets late to 2. Answers arriving
        	// within 2000 ms then take late to 1 and then 0 without opening anything, and the next
        	// answer opens the screen. Once the window has passed, late drops straight to 0 and
        	// the screen opens.
        	var answer = late > 0 && Util.m_137550_() - closedAt < LATE;
            late = answer ? late - 1 : 0;

            if( !answer ) {
                minecraft.m_91152_( new PunkRecordsScreen( tag ) );
            }
        }
    }

    /**
     * Builds a translatable component under KEY. The args fill the translation's placeholders in
     * order.
     */
    static MutableComponent text( String key, Object... args )
    {
        return Component.m_237110_( KEY + key, args );
    }

    /**
     * Returns the role's own sub-tag, or null while the satellite is unmade. That null decides,
     * throughout the class, whether a row has a make button or a name box.
     */
    private @Nullable CompoundTag of( SatelliteRole role )
    {
        return shown.m_128441_( role.id() ) ? shown.m_128469_( role.id() ) : null;
    }

    /**
     * The role's display name, truncated the same way as custom names so the two can be compared
     * in sendName.
     */
    private static String ownName( SatelliteRole role )
    {
        return cut( role.displayName().getString() );
    }

    /**
     * Keeps at most the first 12 characters, the same limit given to the name box. For example, a
     * 15-character name keeps its first 12, and shorter names pass through unchanged.
     */
    private static String cut(String full)
    {
        return full.substring( 0, Math.min( 12, full.length() ) );
    }

    /** The custom name of the satellite, or the role's own name when none is set. */
    private String name( SatelliteRole role )
    {
        CompoundTag tag = of( role );
        // An empty stored Name counts as no custom name, so clearing a name falls back to the
        // role's own name.
        return tag != null && !tag.m_128461_( "Name" ).isEmpty()
                ? cut( tag.m_128461_( "Name" ) )
                : ownName( role );
    }

    /** Ticks remaining of a server cooldown, counted down since the data arrived. */
    private long left( long until )
    {
        // For example, with until 100 and age 30 this gives 70. After 100 ticks it stays at 0
        // instead of going negative.
        return Math.max( 0L, until - age );
    }

    private long backIn( CompoundTag tag )
    {
        // BackIn is the cooldown before a satellite can come back. A value above 0 dims the
        // portrait and shows the back-in state.
        return left( tag.m_128454_( "BackIn" ) );
    }

    private static String time( long ticks )
    {
        // Rounds up to whole seconds, so any partial second still shows. For example, 21 ticks
        // gives 40 / 20 = 2, shown as "0:02", 1300 ticks shows "1:05" and 0 ticks shows "0:00".
        long seconds = ( ticks + 19 ) / 20;
        return String.format( Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60 );
    }

    private boolean creative()
    {
        // False when there is no local player.
        return f_96541_.f_91074_ != null && f_96541_.f_91074_.m_150110_().f_35937_;
    }

    private boolean has( Item item, int count )
    {
        // Creative mode skips the inventory check. Otherwise the count of the item carried must
        // reach count.
        return creative()
                || f_96541_.f_91074_ != null && f_96541_.f_91074_.m_150109_().m_18947_( item ) >= count;
    }

    /** Cost of making the next satellite, growing with the number already made. */
    private ItemStack[] cost()
    {
    	// Multiplier is the number already made plus one. With Made = 2 it is 3, giving stacks of
    	// 48, 24 and 6, while the last entry stays a single item whatever was made.
    	var answer = shown.m_128451_( "Made" ) + 1;

        return new ItemStack[] {
                new ItemStack( Items.f_42416_, 16 * answer ),
                new ItemStack( Items.f_42451_, 8 * answer ),
                new ItemStack( Items.f_42417_, 2 * answer ),
                new ItemStack( MissingItems.LINEAGE_FACTOR_SAMPLE.get() ) };
    }

    /** Takes new data; the widgets are rebuilt only when a satellite was made or lost. */
    private void refresh( CompoundTag shown )
    {
    	// Only a role's presence is compared, so health, name or cooldown changes do not rebuild
    	// the widgets.
    	var differs = false;
        for( SatelliteRole role : SatelliteRole.values() ) {
            differs |= shown.m_128441_( role.id() ) != this.shown.m_128441_( role.id() );
        }
        this.shown = shown;
        // New cooldowns are measured from this moment, so the tick counter restarts.
        this.age = 0;
        // Each answer counts off one pending request, floored at 0 because answers to make and
        // chest requests were never counted.
        this.asked = Math.max( 0, this.asked - 1 );

        if( differs ) {
            // A rebuild is needed here because a row switches between a make button and a full row
            // only when it is constructed.
            m_232761_();
        }
        // Updating right away shows new cooldowns and names now instead of on the next tick.
        rows.values().forEach( Row::update );
    }

    /** Tooltip lines with the numbers of one satellite. */
    static List< Component > lines( CompoundTag shown, SatelliteRole role )
    {
    	var lines = new ArrayList< Component >();
        // Each role's numbers are read from Numbers, under the role's id.
        CompoundTag numbers = shown.m_128469_( "Numbers" ).m_128469_( role.id() );

        // The first line uses the key suffix "at" for a made satellite and "unmade" otherwise.
        lines.add( text( "num." + ( shown.m_128441_( role.id() ) ? "at" : "unmade" ) ) );
        lines.add( text( "num.health", one( numbers.m_128457_( "Health" ) ) ) );

        // Every role adds one line. Some arguments come from the numbers tag and the rest are
        // fixed values passed to the translation.
        switch( role )
        {
        case ATLAS -> lines.add( text( "num.blow",
        								one( numbers.m_128457_( "Blow" ) ),
        								one( numbers.m_128457_( "Punch" ) ),
        								12 ) );
        case LILITH -> lines.add( text( "num.bubble", one( numbers.m_128457_( "Bubble" ) ), 4 ) );
        case SHAKA -> lines.add( text( "num.analyse",
        								5,
        								16,
        								Math.round( 10F ),
        								8 ) );
        case PYTHAGORAS -> lines.add( text( "num.heal",
        									one( numbers.m_128457_( "Heal" ) ),
        									5,
        									8 ) );
        case EDISON -> lines.add( text( "num.repair", one( numbers.m_128457_( "Repair" ) ), 8 ) );
        case YORK -> lines.add( text( "num.slots", numbers.m_128451_( "Slots" ) ) );
        default -> {
        }
        }
        return lines;
    }

    /**
     * One decimal in the root locale, so the separator is always a dot, for example 12.34F becomes
     * "12.3".
     */
    private static String one( float scaled )
    {
        return String.format( Locale.ROOT, "%.1f", scaled );
    }

    /** Sends a request; all but make and chest are counted as awaiting an answer. */
    private void ask( Satellites.Request request, SatelliteRole role, String name )
    {
        // Only counted requests are expected to be matched by refresh, which decrements asked once
        // per answer. The count also feeds late when the screen closes.
        if( request != Satellites.Request.MAKE && request != Satellites.Request.CHEST ) {
            asked++;
        }
        MissingNetwork.CHANNEL.sendToServer( new SatelliteRequestPacket( request, role.id(), name ) );
    }

    private void sendNames()
    {
        // Each row sends only if its box text differs from what it last showed.
        rows.values().forEach( Row::sendName );
    }

    @Override
    public void m_7861_()
    {
        // Pending names are sent before the count of outstanding requests is recorded, so that
        // renames sent here are included in late.
        sendNames();
        late = asked;
        closedAt = Util.m_137550_();
    }

    @Override
    protected void m_7856_()
    {
        // Centres the panel. Integer division drops an odd leftover pixel.
        left = ( f_96543_ - WIDTH ) / 2;
        top = ( f_96544_ - HEIGHT ) / 2;

        // The "?" plank opens PunkRecordsBook with this screen and the current data.
        Plank id = m_142416_( new Plank( left + WIDTH - 30, top + 8, 16, 14,
                Component.m_237113_( "?" ),
                button -> f_96541_.m_91152_( new PunkRecordsBook( this, shown ) ) ) );
        id.m_257544_( Tooltip.m_257550_( text( "guide" ) ) );

        // Rows of the previous layout, so names still being typed carry over.
        Map< SatelliteRole, Row > kept = new EnumMap<>( rows );
        // The kept copy still holds the old rows, so clearing here only empties the live map
        // before rebuilding.
        rows.clear();

        for( SatelliteRole role : SatelliteRole.values() ) {
            // The row's y uses the same ordinal × STEP spacing as the planks drawn in render, so
            // each row sits on its plank.
            Row row = new Row(role, left + ROW_X, top + ROW_Y + role.ordinal() * STEP);
            rows.put( role, row );
            // keep runs before update so that update compares the carried-over text against this
            // row's known name.
            row.keep( kept.get( role ) );
            row.update();
        }
    }

    @Override
    public void m_86600_()
    {
        // Advancing age is what makes the cooldown texts count down between data packets.
        age++;
        rows.values().forEach( Row::update );
    }

    @Override
    public boolean m_7933_( int key, int scan, int modifiers )
    {
        if( m_7222_() instanceof EditBox && ( key == 257 || key == 335 ) ) { // enter or numpad enter
            // Focus is dropped before sending, and true is returned so Enter goes no further.
            m_7522_( null );
            sendNames();
            return true;
        }
        return super.m_7933_( key, scan, modifiers );
    }

    @Override
    public boolean m_6375_( double mouseX, double mouseY, int button )
    {
        // A click outside the focused name box commits the name before the click itself is
        // handled.
        if( m_7222_() instanceof EditBox field && !field.m_5953_( mouseX, mouseY ) ) {
            m_7522_( null );
            sendNames();
        }
        return super.m_6375_( mouseX, mouseY, button );
    }

    @Override
    public boolean m_7043_()
    {
        return false;
    }

    @Override
    public void m_88315_( GuiGraphics graphics, int mouseX, int mouseY, float partial )
    {
        // Background first, then the parchment panel behind everything else.
        m_280273_( graphics );
        MmnmGui.parchment( graphics, left, top, WIDTH, HEIGHT );

        // Centred title: x = left + (318 - title width) / 2, drawn in dark brown without a shadow.
        graphics.m_280614_( f_96547_, f_96539_, left + ( WIDTH - f_96547_.m_92852_( f_96539_ ) ) / 2, top + 12,
                0xFF3E2714, false );

        // One board plank per row; planks beyond the number of roles are drawn faded.
        for( int plank = 0; plank < PLANKS.length; plank++ ) {
        	// Planks whose index is below the number of roles are darkened to 0.62 and drawn
        	// opaque. Any further planks in PLANKS are drawn at 0.28 alpha.
        	var claimed = plank < SatelliteRole.values().length;
            RenderSystem.enableBlend();
            graphics.m_280246_( claimed ? 0.62F : 1F, claimed ? 0.62F : 1F, claimed ? 0.62F : 1F,
                    claimed ? 1F : 0.28F );
            // Each plank takes a 249-wide strip of the board texture, starting at u = 3 with its v
            // and height from PLANKS, and stretches it to 292 × 29.
            graphics.m_280411_( BOARD, left + ROW_X, top + ROW_Y + plank * STEP, ROW_W, ROW_H,
                    3F, PLANKS[ plank ][ 0 ], 249, PLANKS[ plank ][ 1 ], 256, 256 );
            // Resets the colour so later drawing is not tinted.
            graphics.m_280246_( 1F, 1F, 1F, 1F );
        }

        // Rows are drawn before super so the widgets land on top of the row art.
        rows.values().forEach( row -> row.draw( graphics ) );

        super.m_88315_( graphics, mouseX, mouseY, partial );

        // Tooltip with the role and its numbers when hovering a portrait.
        for( Row row : rows.values() ) {
            // The hover area covers x + 6 to x + 29 and y + 3 to y + 26, the 23-pixel portrait
            // frame.
            if( mouseX >= row.x + 6 && mouseX < row.x + 24 + 5 && mouseY >= row.y + 3 && mouseY < row.y + 26 ) {
            	var talk = new ArrayList<Component>();
                talk.add( row.role.displayName().m_6881_().m_130940_( ChatFormatting.GOLD ) );
                talk.add( text( "role." + row.role.id() ).m_130940_( ChatFormatting.GRAY ) );
                talk.addAll( lines( shown, row.role ) );
                graphics.m_280666_( f_96547_, talk, mouseX, mouseY );
            }
        }
    }

    /**
     * One satellite's row: a make button while it does not exist, otherwise its name box,
     * come-out toggle, spare button and, for York, the chest button.
     */
    private final class Row
    {
        private final SatelliteRole role;
        private final int x;
        private final int y;
        private @Nullable EditBox name;
        private @Nullable Plank spare;
        private @Nullable Plank make;
        private @Nullable Chest chest;
        /**
         * Name the box last showed or sent. Box text differing from known is treated as an unsent
         * edit.
         */
        private String known = "";

        private Row( SatelliteRole role, int x, int y )
        {
            this.role = role;
            this.x = x;
            this.y = y;

            PunkRecordsScreen screen = PunkRecordsScreen.this;

            // An unmade role gets only the make plank. Returning here leaves name and spare null,
            // which keep, sendName and update check for.
            if( screen.of( role ) == null ) {
                // Names are sent before the make request so edits in other rows are not lost.
                make = m_142416_( new Plank( x + ASK_X, y + 6, MAKE_W, 17, text( "make" ), button -> {
                    sendNames();
                    screen.ask( Satellites.Request.MAKE, role, "" );
                    m_7379_();
                } ) );
                return;
            }

            // The text area sits 2 pixels inside the drawn name frame, at x + 34 and y + 5.
            name = m_142416_( new EditBox( f_96547_,
                    x + NAME_X + 2,
                    y + 5,
                    72,
                    9,
                    text( "name" ) ) );
            name.m_94182_( false );
            name.m_94199_( 12 );
            name.m_94202_( 0xF8EAD0 );
            // known starts as the displayed name, so an untouched box never sends a rename.
            known = screen.name( role );
            name.m_94144_( known );

            // The come-out checkbox sits under the state text, 12 pixels lower.
            m_142416_( new Tick( this, x + STATE_X, y + 5 + 12 ) );

            // York's spare plank is 84 wide, ending at column 262, which leaves a 4-pixel gap
            // before the 22-wide chest plank at 266.
            boolean overflow = role == SatelliteRole.YORK;
            spare = m_142416_( new Plank( x + ASK_X, y + 6, overflow ? 84 : ASK_W, 17,
                    text( overflow ? "spare_short" : "spare", 4 ),
                    button -> screen.ask( Satellites.Request.SPARE, role, "" ) ) );

            if( overflow ) {
                chest = m_142416_( new Chest( x + ASK_X + ASK_W - CHEST_W, y + 5,
                        button -> screen.ask( Satellites.Request.CHEST, role, "" ) ) );
            }
        }

        /** Carries an unsent name and the focus over from the row this one replaces. */
        private void keep( @Nullable Row kept )
        {
            // Only text that differed from the old row's known value is carried over, that is, an
            // edit not yet sent.
            if( kept != null && kept.name != null && name != null
                    && !kept.name.m_94155_().equals( kept.known ) ) {
                name.m_94144_( kept.name.m_94155_() );
            }

            // typing is recorded by update, so the role that had focus before the rebuild gets it
            // back.
            if( name != null && typing == role ) {
                m_7522_( name );
            }
        }

        /** Sends a changed name; typing the role's own name clears the custom one. */
        private void sendName()
        {
            // Nothing is sent when the box still shows known.
            if( name == null || name.m_94155_().equals( known ) ) {
                return;
            }
            String typed = name.m_94155_().trim();
            CompoundTag tag = of( role );
            String plain = ownName( role );
            // Typing the role's own name, as truncated, is sent as an empty name, which clears the
            // custom one.
            String set = typed.equals( plain ) ? "" : typed;

            // The local tag is written at once, so name() returns the new value before the server
            // answers. Unmade roles and names equal to the stored one send nothing.
            if( tag != null && !set.equals( tag.m_128461_( "Name" ) ) ) {
                tag.m_128359_( "Name", set );
                ask( Satellites.Request.RENAME, role, set );
            }
            // The box is reset to the displayed form, so trailing spaces are trimmed away and a
            // cleared name shows the role name again.
            known = set.isEmpty() ? plain : set;
            name.m_94144_( known );
        }

        /** Called every tick and when new data arrives. */
        private void update()
        {
            PunkRecordsScreen screen = PunkRecordsScreen.this;
            CompoundTag tag = screen.of( role );

            if( make != null ) {
            	// MakeIn is a single cooldown read from the top level of the data, not from a
            	// role's sub-tag.
            	var wait = screen.left( screen.shown.m_128454_( "MakeIn" ) );
            	var afford = true;
                var tip = Component.m_237119_();

                for( ItemStack stack : cost() ) {
                	boolean has = screen.has(stack.m_41720_(),
                							 stack.m_41613_() );
                    MutableComponent price
                           = text( "cost", stack.m_41613_(), stack.m_41720_().m_41466_() );
                    // Price lines are joined with newlines. A line turns red when that item is not
                    // affordable.
                    tip.m_130946_( tip.m_7360_().isEmpty() ? "" : "\n" ).m_7220_( has ? price : price.m_130940_( ChatFormatting.RED ) );
                    afford &= has;
                }
                // Make is usable only when the cooldown is over and every item in the cost is
                // held.
                make.f_93623_ = wait == 0L && afford;
                make.m_257544_( Tooltip.m_257550_( wait > 0L ? text( "next_in", time( wait ) ) : tip ) );
            }

            // The rest applies only to made rows, which have a name box and a spare plank.
            if( tag == null || name == null || this.spare == null ) {
                return;
            }

            if( chest != null ) {
                chest.m_257544_( Tooltip.m_257550_( text( "chest", tag.m_128451_( "Slots" ) ).m_130946_(
                        "\n" ).m_7220_( text( tag.m_128471_( "Pickup" ) ? "pickup_on" : "pickup_off" ) ) ) );
            }

            // A name is sent as soon as its box loses focus.
            name.m_94120_();
            // While focused the role is remembered in typing. Once focus is gone the role is
            // forgotten and the name is sent, so leaving the box is enough to commit.
            if( name.m_93696_() ) {
                typing = role;
            } else {
                typing = typing == role ? null : typing;
                sendName();
            }

            // When the box is untouched but the server's name changed, the new name is adopted.
            // Edits in progress are kept, because their text no longer equals known.
            if( name.m_94155_().equals( known ) && !known.equals( screen.name( role ) ) ) {
                known = screen.name( role );
                name.m_94144_( known );
            }

            long spare = screen.left( screen.shown.m_128454_( "SpareIn" ) );
            boolean hasIron = screen.has( Items.f_42416_, 4 );
            MutableComponent costText = text( "cost", 4, Items.f_42416_.m_41466_() );
            // One flag of the spare plank follows whether the satellite is waiting to come back.
            // The flag Plank uses for its greyed look needs the spare cooldown to be over and 4 of
            // the item in hand.
            this.spare.f_93624_ = screen.backIn( tag ) > 0L;
            this.spare.f_93623_ = spare == 0L && hasIron;
            this.spare.m_257544_( Tooltip.m_257550_( spare > 0L
            				       ? text( "next_in", time( spare ) )
            				       : hasIron
            				         ? costText
            				         : costText.m_130940_( ChatFormatting.RED ) ) );
        }

        private void draw( GuiGraphics graphics )
        {
            PunkRecordsScreen screen = PunkRecordsScreen.this;
            CompoundTag tag = screen.of( role );
            // Unmade rows count as not waiting.
            long back = tag == null ? 0L : screen.backIn( tag );

            portrait( graphics, tag != null, back > 0L );

            boolean held = name != null && name.m_93696_();
            // The name frame gets a darker fill while its box has focus.
            box( graphics, x + NAME_X, y + 3, NAME_W, 12, 0xFF3E2714, held ? 0xFF1C1008 : 0xFF5C3418 );

            // An unmade row has no name box, so the name is drawn as plain text, clipped to 72
            // pixels.
            if( tag == null ) {
                graphics.m_280488_( f_96547_, f_96547_.m_92834_( screen.name( role ), 72 ),
                        x + NAME_X + 2, y + 5, 0xFFC9B79A );
            }

            // Health bar
            box( graphics, x + NAME_X, y + 16, NAME_W, 11, 0xFF281208, 0xFF4E2216 );

            if( tag != null && back == 0L ) {
                // The maximum is floored at 1 so the ratio never divides by zero. With Health 15
                // and MaxHealth 20 the fill is round(74 × 0.75) = 56 pixels.
                float maximum = Math.max( 1F, tag.m_128457_( "MaxHealth" ) );
                int fill = Math.round( ( NAME_W - 2 ) * Mth.m_14036_( tag.m_128457_( "Health" ) / maximum, 0F, 1F ) );
                graphics.m_280509_( x + NAME_X + 1, y + 17, x + NAME_X + 1 + fill, y + 26, 0xFFB01616 );
                // A brighter 2-pixel strip along the top of the fill.
                graphics.m_280509_( x + NAME_X + 1, y + 17, x + NAME_X + 1 + fill, y + 19, 0xFFD03A32 );
                graphics.m_280653_( f_96547_, text( "health", Mth.m_14167_( tag.m_128457_( "Health" ) ),
                    Mth.m_14167_( maximum ) ), x + NAME_X + 38, y + 18, 0xFFF8EAD0 );
            }

            MutableComponent state
                                  = tag == null
                      ? text( "not_made" )
                      : back > 0L
                        ? text( "back_in", time( back ) )
                        : text( tag.m_128471_( "Out" ) ? "out" : "in" );
            // Colour follows the same order as the state text: unmade, then waiting, then out,
            // then in.
            int colour = tag == null ? 0xFFC9B79A : back > 0L ? AMBER : tag.m_128471_( "Out" ) ? GREEN : 0xFFF8EAD0;
            graphics.m_280430_( f_96547_, state, x + STATE_X, y + 5, colour );

            // Cost items next to the make button, counts red when not affordable.
            if( make != null ) {
                // Cost icons are laid out 18 pixels apart, starting 3 pixels right of the make
                // plank.
                int ix = x + ASK_X + MAKE_W + 3;

                for( ItemStack stack : cost() ) {
                    graphics.m_280480_( stack, ix, y + 6 );
                    String count = Integer.toString( stack.m_41613_() );
                    graphics.m_280168_().m_85836_();
                    // Shifted 200 forward so the count text is drawn over the item icon.
                    graphics.m_280168_().m_252880_( 0F, 0F, 200F );
                    // The count is right-aligned to end at ix + 17, white if affordable and red
                    // otherwise.
                    graphics.m_280488_( f_96547_, count, ix + 17 - f_96547_.m_92895_( count ), y + 15,
                            screen.has( stack.m_41720_(), stack.m_41613_() ) ? WHITE : RED );
                    graphics.m_280168_().m_85849_();
                    ix += 18;
                }
            }
        }

        private void portrait( GuiGraphics graphics, boolean made, boolean out )
        {
            // The 21 × 21 frame from WIDGETS is stretched to 23 × 23. The 19 × 19 art goes 2
            // pixels inside it.
            graphics.m_280411_( WIDGETS, x + 6, y + 3, 23, 23, 1F, 1F, 21, 21, 256, 256 );

        	int portrait = x + 6 + 2;
        	int mask = y + 3 + 2;

            graphics.m_280509_( portrait, mask, portrait + 19, mask + 19, 0xFF3A342C );

            // Unmade satellites show only their silhouette.
            if( !made ) {
                PunkRecordsScreen.fills( graphics, portrait, mask, SHAPE.get( role ) );
                return;
            }

            // Dimmed while the satellite is waiting to come back.
            float dim = out ? 0.4F : 1F;
            // The tint is reset after the art so later drawing is unaffected.
            graphics.m_280246_( dim, dim, dim, 1F );
            PunkRecordsScreen.fills( graphics, portrait, mask, PORTRAIT.get( role ) );
            graphics.m_280246_( 1F, 1F, 1F, 1F );
        }
    }

    static void fills( GuiGraphics graphics, int portrait, int mask, int[][] pixels )
    {
        // Each entry fills x1..x2 by y1..y2 in its own colour. Later entries paint over earlier
        // ones, which is how the details are layered.
        for( int[] bar : pixels ) {
            graphics.m_280509_( portrait + bar[ 0 ], mask + bar[ 1 ], portrait + bar[ 2 ], mask + bar[ 3 ], bar[ 4 ] );
        }
    }

	private static void box( GuiGraphics graphics, int x, int y, int width, int height, int edge, int fill )
	{
	    // Fills the whole rectangle with the edge colour, then a rectangle inset by 1 pixel with
	    // the fill colour, leaving a 1-pixel border.
	    graphics.m_280509_( x, y, x + width, y + height, edge );
	    graphics.m_280509_( x + 1, y + 1, x + width - 1, y + height - 1, fill );
	}

    /** A button drawn as a board plank. */
    static class Plank extends Button
    {
        Plank( int x, int y, int width, int height, Component label, OnPress onPress )
        {
            super( x, y, width, height, label, onPress, f_252438_ );
        }

        @Override
        protected void m_87963_( GuiGraphics graphics, int mouseX, int mouseY, float partial )
        {
        	var x = m_252754_();
        	var y = m_252907_();

            // Translucent shadow reaching 1 pixel past each side and 1 pixel below the plank.
            graphics.m_280509_( x - 1, y, x + f_93618_ + 1, y + f_93619_ + 1, 0x96221208 );
            RenderSystem.enableBlend();

            // Three looks: the greyed face when inactive, the hovered face, and the plain plank
            // texture otherwise.
            if( !f_93623_ ) {
                graphics.m_280411_( WIDGETS, x, y, f_93618_, f_93619_, 123F, 1F, 131, 27, 256, 256 );
            } else if( m_198029_() ) {
                graphics.m_280411_( WIDGETS, x, y, f_93618_, f_93619_, 123F, 61F, 131, 27, 256, 256 );
            } else {
                graphics.m_280411_( PLANK, x, y, f_93618_, f_93619_, 0F, 0F, 131, 28, 131, 28 );
            }
            // The label is light when the plank is active and GREY when inactive.
            m_280139_( graphics, Minecraft.m_91087_().f_91062_, f_93623_ ? 0xFFF8EAD0 : GREY );
        }
    }

    /** Plank with a chest icon. */
    private static final class Chest extends Plank
    {
        private static final ItemStack ICON = new ItemStack(Items.f_42009_);

        private Chest( int x, int y, OnPress onPress )
        {
            super( x, y, CHEST_W, 19, Component.m_237119_(), onPress );
        }

        @Override
        protected void m_87963_( GuiGraphics graphics, int mouseX, int mouseY, float partial )
        {
            super.m_87963_( graphics, mouseX, mouseY, partial );
            // Chest icon drawn over the empty-labelled plank, 3 pixels in from the left and 1
            // pixel down.
            graphics.m_280480_( ICON, m_252754_() + 3, m_252907_() + 1 );
        }
    }

    /** Checkbox toggling whether the satellite comes out. */
    private final class Tick extends Button
    {
        private final Row row;

        private Tick( Row row, int x, int y )
        {
            super( x, y, 62, 10,
                    PunkRecordsScreen.text( "comes_out" ),
                    button -> PunkRecordsScreen.this.ask( Satellites.Request.TOGGLE, row.role, "" ),
                    f_252438_ );
            this.row = row;
        }

        @Override
        protected void m_87963_( GuiGraphics graphics, int mouseX, int mouseY, float partial )
        {
            int x = m_252754_();
            int y = m_252907_();
            CompoundTag tag = PunkRecordsScreen.this.of( row.role );
            // The box border lightens while hovered.
            box( graphics, x, y, 9, 9, m_198029_() ? 0xFFF8EAD0 : 0xFF281208, 0xFFECD6B0 );

            // The mark shows the stored ComesOut flag, so it changes only when new data arrives,
            // not on click.
            if( tag != null && tag.m_128471_( "ComesOut" ) ) {
                // Check mark, one column at a time
                int[] slope = { 3, 4, 5, 4, 3, 2 };
                // Each column is a 1 × 2 block whose top is y - 1 + slope[dx]. For example, dx = 2
                // fills from y + 4 to y + 6.
                for( int dx = 0; dx < slope.length; dx++ ) {
                    graphics.m_280509_( x + 2 + dx, y - 1 + slope[ dx ], x + 3 + dx, y + 1 + slope[ dx ], 0xFF2E7D32 );
                }
            }
            // The label sits to the right of the 9-pixel box.
            graphics.m_280430_( PunkRecordsScreen.this.f_96547_, m_6035_(), x + 12, y + 1, 0xFFF8EAD0 );
        }
    }
}
