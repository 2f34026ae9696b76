/*
 * Shows the player's remembered faces in a client screen. The faces arrive from the network in
 * pages, and the screen lets the player filter them by tab and search text, step between looks and
 * send choose or forget requests to the server. Faces sharing a key are grouped into one list row.
 * `picked` holds the selected row's key, `turned` holds which look of each row is shown, and
 * `bodies` caches preview entities by face id. Each change to the filter, selection or face list
 * goes through sort, keepInView and refresh. Because refresh writes to the buttons, sort may only
 * run once the layout has built them.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.MmnmGui;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.network.ManeFacePacket;
import com.garrezo.inomissing.network.MissingNetwork;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

public class ManeMemoryScreen extends Screen {

    public enum Tab {
        ALL, PLAYERS, CREATURES, MONSTERS;

        /**
         * Builds a translation key from the lowercased constant name, so PLAYERS gives the key
         * ending in "tab.players".
         */
        Component title() {
            return Component.m_237115_("gui.inomissing.mane_memory.tab." + name().toLowerCase(Locale.ROOT));
        }
    }

    /**
     * Layout sizes in pixels, each placed relative to the panel's top-left corner (left, top).
     */
    private static final int WIDTH = 300, HEIGHT = 204, PAD = 12;
    private static final int TABS_TOP = 24, TAB_H = 14;
    private static final int SEARCH_TOP = 43;
    private static final int LIST_TOP = 62, LIST_W = 132, ROW_H = 18, ROWS = 7;
    /**
     * Rows scrolled per mouse-wheel notch, whatever the size of the wheel delta.
     */
    private static final int WHEEL = 3;
    private static final int GOLD = 0xFFE2B640;
    private static final int FEET = 120;
    private static final int ARROWS_TOP = 123, ARROW = 14, ARROWS_APART = 30;

    /**
     * Takes one chunk of faces. A first chunk drops anything left in the buffer, and a last chunk
     * opens the screen with everything gathered and then empties the buffer. A transfer of a
     * single chunk sets both flags. Clearing after opening is fine because the constructor copies
     * the list.
     */
    public static void page(List<ManeMemory.Face> page, boolean first, boolean last, String chosen) {
        if (first) PAGES.clear();
        PAGES.addAll(page);
        if (last) {
            Minecraft.m_91087_().m_91152_(new ManeMemoryScreen(PAGES, chosen));
            PAGES.clear();
        }
    }

    /**
     * One static buffer shared by every screen instance; it only holds faces between a first chunk
     * and a last chunk.
     */
    private static final List<ManeMemory.Face> PAGES = new ArrayList<>();

    /**
     * Owned copy of the faces, which shrinks as faces are forgotten; filtering never changes it,
     * only listed.
     */
    private final List<ManeMemory.Face> faces;
    /**
     * Filtered rows, each holding the faces that share one key, in the order they first appear in
     * faces.
     */
    private final List<List<ManeMemory.Face>> listed = new ArrayList<>();
    /**
     * Look index per row key. Entries survive refiltering, so a row keeps its shown look when it
     * reappears.
     */
    private final Map<String, Integer> turned = new HashMap<>();
    /**
     * Preview entities per face id; a null value records that no entity could be built or drawn,
     * so it is not retried.
     */
    private final Map<String, LivingEntity> bodies = new HashMap<>();
    /**
     * chosen is the id of the face in use; picked is the key of the selected row, empty when
     * nothing is selected.
     */
    private String chosen, picked;
    private Tab tab = Tab.ALL;
    private String query = "";
    private int scroll;

    private int left, top;

    private EditBox search;
    private Button choose;
    private Button forget;
    private Button before;
    private Button after;

    public ManeMemoryScreen(List<ManeMemory.Face> faces, String chosen) {
        super(Component.m_237115_("gui.inomissing.mane_memory"));
        this.faces = new ArrayList<>(faces);
        this.chosen = chosen;

        this.picked = "";
        // Finds the row of the chosen face, then counts the earlier faces with the same key to get
        // its look. For example, with faces A1 (key k), B (key j) and A2 (key k, chosen), picked
        // becomes k and turned gets k→1. If no face matches, turned stays empty and sort selects
        // the first row.
        int look = 0;
        for (ManeMemory.Face face : faces) {
            if (face.id().equals(chosen)) {
                this.picked = keyOf(face);
                break;
            }
        }
        for (ManeMemory.Face face : faces) {
            if (!keyOf(face).equals(picked)) continue;
            if (face.id().equals(chosen)) {
                turned.put(picked, look);
                break;
            }
            look++;
        }
    }

    /**
     * Faces flagged as players go to PLAYERS. Other faces are looked up in the entity registry:
     * MONSTER-category types go to MONSTERS, and everything else, including unregistered types,
     * goes to CREATURES.
     */
    public static Tab sortOf(ManeMemory.Face face) {
        if (face.player()) return Tab.PLAYERS;

        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(face.type())
                ? ForgeRegistries.ENTITY_TYPES.getValue(face.type()) : null;

        return type != null && type.m_20674_() == MobCategory.MONSTER ? Tab.MONSTERS : Tab.CREATURES;
    }

    /**
     * Player faces are keyed by id, and other faces by type and name joined with "|". Two
     * remembered mobs of one type and name therefore share a row and become its looks.
     */
    public static String keyOf(ManeMemory.Face face) {
        return face.player() ? face.id() : face.type() + "|" + face.name();
    }

    @Override
    protected void m_7856_() {
        // Centres the panel using integer division.
        this.left = (this.f_96543_ - WIDTH) / 2;
        this.top = (this.f_96544_ - HEIGHT) / 2;

        this.search = new EditBox(this.f_96547_, this.left + PAD + 1, this.top + SEARCH_TOP, LIST_W - 2, 14,
                Component.m_237115_("gui.inomissing.mane_memory.search"));

        this.search.m_94199_(32);
        this.search.m_257771_(Component.m_237115_("gui.inomissing.mane_memory.search"));
        // The text is restored before the responder is attached, so rebuilding the layout keeps
        // the filter without running sought and resetting the scroll.
        this.search.m_94144_(this.query);
        this.search.m_94151_(this::sought);

        this.m_142416_(this.search);
        this.m_264313_(this.search);

        // The right column starts 10 px past the list and is 300-12-132-10-12 = 134 px wide.
        int rightX = this.left + PAD + LIST_W + 10;
        int rightW = WIDTH - PAD - LIST_W - 10 - PAD;

        this.before = this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> this.turn(-1))
                .m_252987_(this.arrowX(false), this.arrowY(), ARROW, ARROW).m_253136_());
        this.after = this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> this.turn(1))
                .m_252987_(this.arrowX(true), this.arrowY(), ARROW, ARROW).m_253136_());

        // Placed at top+148, with forget 24 px lower at top+172.
        this.choose = this.m_142416_(Button
                .m_253074_(Component.m_237115_("gui.inomissing.mane_memory.choose"), b -> this.chooseShown())
                .m_252987_(rightX, this.top + HEIGHT - PAD - 44, rightW, 20).m_253136_());

        this.forget = this.m_142416_(Button
                .m_253074_(Component.m_237115_("gui.inomissing.mane_memory.forget"), b -> this.forgetShown())
                .m_252987_(rightX, this.top + HEIGHT - PAD - 20, rightW, 20).m_253136_());

        // Runs last because refresh, which sort calls, sets flags on the buttons created above.
        this.sort();
    }

    private void sort() {
        // A LinkedHashMap keeps rows in the order their first face appears in faces.
        Map<String, List<ManeMemory.Face>> byKey = new LinkedHashMap<>();
        String needle = this.query.trim().toLowerCase(Locale.ROOT);

        for (ManeMemory.Face face : this.faces) {
            if (this.tab != Tab.ALL && sortOf(face) != this.tab) continue;
            // The search is a case-insensitive substring match on the name, with surrounding
            // spaces in the query ignored.
            if (!needle.isEmpty() && !face.name().toLowerCase(Locale.ROOT).contains(needle)) continue;
            byKey.computeIfAbsent(keyOf(face), k -> new ArrayList<>()).add(face);
        }

        this.listed.clear();
        this.listed.addAll(byKey.values());

        // If the selected row was filtered out, the first row is selected instead, or nothing if
        // the list is empty.
        if (this.pickedIndex() < 0)
            this.picked = this.listed.isEmpty() ? "" : keyOf(this.listed.get(0).get(0));

        this.keepInView();
        this.refresh();
    }

    /**
     * Compares each row's first face key with picked, returning -1 if none matches.
     */
    private int pickedIndex() {
        for (int i = 0; i < this.listed.size(); i++)
            if (keyOf(this.listed.get(i).get(0)).equals(this.picked)) return i;
        return -1;
    }

    /** Puts the given text in the search box, which filters the list. */
    public void seek(String query) {
        // Setting the text fires the responder, so this refilters through sought just as typing
        // does.
        this.search.m_94144_(query);
    }

    /**
     * Each edit jumps back to the top of the list before refiltering.
     */
    private void sought(String query) {
        this.query = query;
        this.scroll = 0;
        this.sort();
    }

    public void show(Tab tab) {
        this.tab = tab;
        this.scroll = 0;
        this.sort();
    }

    public Tab tab() {
        return this.tab;
    }

    /**
     * Holds the faces of the selected row, or an empty list when nothing is selected.
     */
    private List<ManeMemory.Face> row() {
        int at = this.pickedIndex();
        return at < 0 ? List.of() : this.listed.get(at);
    }

    public int looks() {
        return this.row().size();
    }

    /**
     * Clamps the stored index because forgetting can shrink a row. A stored 2 on a row now holding
     * two faces shows look 1.
     */
    public int look() {
        return this.row().isEmpty() ? 0
                : Mth.m_14045_(this.turned.getOrDefault(this.picked, 0), 0, this.row().size() - 1);
    }

    @Nullable
    public ManeMemory.Face shown() {
        List<ManeMemory.Face> row = this.row();
        return row.isEmpty() ? null : row.get(this.look());
    }

    public void turn(int step) {
        int looks = this.looks();
        if (looks < 2) return;
        // floorMod wraps in both directions: look 0 with step -1 in a row of 3 gives 2.
        this.turned.put(this.picked, Math.floorMod(this.look() + step, looks));
        this.refresh();
    }

    public int count() {
        return this.listed.size();
    }

    public int remembered() {
        return this.faces.size();
    }

    /**
     * Choose is only enabled when the shown face is not already chosen. Forget is enabled whenever
     * a face is shown, and the look arrows appear only when the row has more than one look.
     */
    private void refresh() {
        ManeMemory.Face shown = this.shown();
        this.choose.f_93623_ = shown != null && !shown.id().equals(this.chosen);
        this.forget.f_93623_ = shown != null;

        boolean arrows = this.looks() > 1;
        this.before.f_93624_ = arrows;
        this.after.f_93624_ = arrows;
    }

    /**
     * Moves the scroll just enough to show the selected row; with no selection this acts on row 0.
     * Selecting row 10 from scroll 0 gives scroll 4, showing rows 4 to 10. The result is then
     * clamped to 0..size-7.
     */
    private void keepInView() {
        int at = Math.max(0, this.pickedIndex());
        if (at < this.scroll) this.scroll = at;
        else if (at >= this.scroll + ROWS) this.scroll = at - ROWS + 1;
        this.scroll = Mth.m_14045_(this.scroll, 0, Math.max(0, this.listed.size() - ROWS));
    }

    public void chooseShown() {
        ManeMemory.Face shown = this.shown();
        if (shown == null) return;
        // Updated locally at once so the buttons and gold outline change without waiting for the
        // server.
        this.chosen = shown.id();
        MissingNetwork.CHANNEL.sendToServer(new ManeFacePacket(shown.id(), false));
        this.refresh();
    }

    /**
     * Sends a forget request and removes the face locally, from both faces and the body cache. If
     * sort had to move the selection because the row vanished, the row now at the old index (or
     * the last row) is selected instead of jumping to the top. For example, forgetting the only
     * face of row 5 of 8 selects the row that was 6th.
     */
    public void forgetShown() {
        ManeMemory.Face shown = this.shown();
        if (shown == null) return;
        MissingNetwork.CHANNEL.sendToServer(new ManeFacePacket(shown.id(), true));

        if (shown.id().equals(this.chosen)) this.chosen = "";

        int at = this.pickedIndex();
        String before = this.picked;
        this.faces.remove(shown);
        this.bodies.remove(shown.id());
        this.sort();

        if (!before.equals(this.picked) && !this.listed.isEmpty()) {
            this.picked = keyOf(this.listed.get(Math.min(at, this.listed.size() - 1)).get(0));
            this.keepInView();
            this.refresh();
        }
        // Hands focus back to the search box after the button press.
        this.m_7522_(this.search);
    }

    /**
     * Moves the selection without wrapping, clamping at both ends; with no selection it counts
     * from row 0.
     */
    private void pick(int step) {
        if (this.listed.isEmpty()) return;
        int at = Mth.m_14045_(Math.max(0, this.pickedIndex()) + step, 0, this.listed.size() - 1);
        this.picked = keyOf(this.listed.get(at).get(0));
        this.keepInView();
        this.refresh();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        boolean typing = !this.search.m_94155_().isEmpty();
        switch (keyCode) {
            case GLFW.GLFW_KEY_RIGHT -> {
                if (typing) return super.m_7933_(keyCode, scanCode, modifiers);
                this.turn(1);
            }
            case GLFW.GLFW_KEY_LEFT -> {
                if (typing) return super.m_7933_(keyCode, scanCode, modifiers);
                this.turn(-1);
            }
            case GLFW.GLFW_KEY_DOWN -> this.pick(1);
            case GLFW.GLFW_KEY_UP -> this.pick(-1);
            case GLFW.GLFW_KEY_PAGE_DOWN -> this.pick(ROWS);
            case GLFW.GLFW_KEY_PAGE_UP -> this.pick(-ROWS);
            default -> { return super.m_7933_(keyCode, scanCode, modifiers); }
        }
        return true;
    }

    /**
     * The four tabs share 276 px, giving 69 px each.
     */
    private int tabWidth() {
        return (WIDTH - PAD - PAD) / Tab.values().length;
    }

    public int tabX(Tab tab) {
        return this.left + PAD + tab.ordinal() * tabWidth();
    }

    public int tabY() {
        return this.top + TABS_TOP;
    }

    /**
     * The column is found by integer division of the offset. Points past the fourth tab give index
     * 4 or more and return null, as does anything left of the tabs or outside their 14 px height.
     */
    @Nullable
    public Tab tabAt(double x, double y) {
        if (y < this.tabY() || y >= this.tabY() + TAB_H || x < this.left + PAD) return null;
        int index = (int) ((x - this.left - PAD) / this.tabWidth());
        return index < Tab.values().length ? Tab.values()[index] : null;
    }

    public int rowX() {
        return this.left + PAD;
    }

    public int rowY(int slot) {
        return this.top + LIST_TOP + slot * ROW_H;
    }

    /**
     * Returns an index into listed, not a slot. It gives -1 below the seventh slot or past the
     * last row.
     */
    public int rowAt(double x, double y) {
        if (x < this.rowX() || x >= this.rowX() + LIST_W || y < this.rowY(0)) return -1;
        int slot = (int) ((y - this.rowY(0)) / ROW_H);
        int at = this.scroll + slot;
        return slot < ROWS && at < this.listed.size() ? at : -1;
    }

    /**
     * Centre of the right column, at left + 154 + 67 = left + 221.
     */
    private int middle() {
        return this.left + PAD + LIST_W + 10 + (WIDTH - PAD - LIST_W - 10 - PAD) / 2;
    }

    /**
     * The next arrow starts 30 px right of centre; the previous arrow ends 30 px left of it,
     * starting at middle-44.
     */
    public int arrowX(boolean after) {
        return after ? this.middle() + ARROWS_APART : this.middle() - ARROWS_APART - ARROW;
    }

    public int arrowY() {
        return this.top + ARROWS_TOP;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(g);
        MmnmGui.parchment(g, this.left, this.top, WIDTH, HEIGHT);

        g.m_280614_(this.f_96547_, this.f_96539_,
                this.left + (WIDTH - this.f_96547_.m_92852_(this.f_96539_)) / 2, this.top + 10, 0xFF3E2714, false);

        Tab hovered = this.tabAt(mouseX, mouseY);
        for (Tab tab : Tab.values()) {
            int x = this.tabX(tab);
            g.m_280509_(x, this.tabY(), x + this.tabWidth() - 1, this.tabY() + TAB_H,
                    tab == this.tab ? 0x55FFF4D0 : tab == hovered ? 0x33000000 : 0x22000000);
            if (tab == this.tab)
                g.m_280509_(x, this.tabY() + TAB_H - 1, x + this.tabWidth() - 1, this.tabY() + TAB_H, GOLD);
            Component title = tab.title();
            g.m_280614_(this.f_96547_, title, x + (this.tabWidth() - 1 - this.f_96547_.m_92852_(title)) / 2,
                    this.tabY() + 3, tab == this.tab ? 0xFF3E2714 : 0xFF8A7560, false);
        }

        int hoverRow = this.rowAt(mouseX, mouseY);
        int pickedRow = this.pickedIndex();
        // The list backdrop always spans all seven slots, even when fewer rows exist.
        g.m_280509_(this.rowX() - 1, this.rowY(0) - 1, this.rowX() + LIST_W + 1, this.rowY(ROWS) + 1, 0x22000000);
        for (int slot = 0; slot < ROWS && this.scroll + slot < this.listed.size(); slot++) {
            int at = this.scroll + slot;
            List<ManeMemory.Face> bucket = this.listed.get(at);
            int y = this.rowY(slot);
            if (at == pickedRow) g.m_280509_(this.rowX(), y, this.rowX() + LIST_W, y + ROW_H - 1, 0x55FFF4D0);
            else if (at == hoverRow) g.m_280509_(this.rowX(), y, this.rowX() + LIST_W, y + ROW_H - 1, 0x33000000);

            // Outlines the row if any of its looks is the chosen face, not only the one currently
            // shown.
            if (bucket.stream().anyMatch(f -> f.id().equals(this.chosen)))
                g.m_280637_(this.rowX(), y, LIST_W, ROW_H - 1, GOLD);

            // Rows with several looks show their count at the right, and the name is cut to leave
            // room for it plus 6 px.
            String badge = bucket.size() > 1 ? Integer.toString(bucket.size()) : "";
            int gap = badge.isEmpty() ? 0 : this.f_96547_.m_92895_(badge) + 6;
            g.m_280056_(this.f_96547_, this.f_96547_.m_92834_(bucket.get(0).name(), LIST_W - 8 - gap),
                    this.rowX() + 4, y + 5, 0xFF3E2714, false);
            if (!badge.isEmpty())
                g.m_280056_(this.f_96547_, badge,
                        this.rowX() + LIST_W - 4 - this.f_96547_.m_92895_(badge), y + 5, 0xFF8A7560, false);
        }

        // The thumb is proportional to the visible share, with a minimum of 8 px. With 14 rows the
        // track is 126 and the thumb 63, and at the maximum scroll of 7 it sits at 63*7/7 = 63.
        // The divisor is positive because this branch needs more than seven rows.
        if (this.listed.size() > ROWS) {
            int track = ROWS * ROW_H;
            int thumb = Math.max(8, track * ROWS / this.listed.size());
            int at = (track - thumb) * this.scroll / (this.listed.size() - ROWS);
            g.m_280509_(this.rowX() + LIST_W + 2, this.rowY(0) + at,
                    this.rowX() + LIST_W + 5, this.rowY(0) + at + thumb, 0x88000000);
        }

        ManeMemory.Face shown = this.shown();
        int cx = this.middle();
        if (shown == null) {
            // Tells an empty memory apart from a filter that matches nothing.
            Component empty = Component.m_237115_(this.faces.isEmpty()
                    ? "gui.inomissing.mane_memory.empty" : "gui.inomissing.mane_memory.none_found");
            g.m_280614_(this.f_96547_, empty, cx - this.f_96547_.m_92852_(empty) / 2, this.top + 84,
                    0xFF8A7560, false);
        } else {
            LivingEntity body = this.body(shown);
            if (body != null) {
                // Scales the preview so the larger of its height or 1.4 times its width fills
                // about 60 px, clamped to 8..64. A body 1.8 tall and 0.6 wide gives 60/1.8 = 33.
                int size = (int) Mth.m_14036_(60.0F / Math.max(body.m_20206_(), body.m_20205_() * 1.4F), 8.0F, 64.0F);
                try {
                    // The last offsets are the mouse position relative to the preview, so the body
                    // turns toward the cursor.
                    InventoryScreen.m_274545_(g, cx, this.top + FEET, size, cx - mouseX, this.top + 84 - 2 - mouseY, body);
                } catch (RuntimeException e) {
                    // A body that fails to draw is cached as null, so later frames skip it instead
                    // of failing every frame.
                    this.bodies.put(shown.id(), null);
                }
            }

            Component name = Component.m_237113_(this.f_96547_.m_92834_(shown.name(), LIST_W));
            g.m_280614_(this.f_96547_, name, cx - this.f_96547_.m_92852_(name) / 2, this.top + SEARCH_TOP + 3, 0xFF3E2714, false);

            if (this.looks() > 1) {
                String page = (this.look() + 1) + " / " + this.looks();
                g.m_280056_(this.f_96547_, page, cx - this.f_96547_.m_92895_(page) / 2, this.arrowY() + 3, 0xFF3E2714, false);
            }

            if (shown.id().equals(this.chosen)) {
                Component hugging = Component.m_237115_("gui.inomissing.mane_memory.chosen");
                g.m_280614_(this.f_96547_, hugging, cx - this.f_96547_.m_92852_(hugging) / 2, this.top + 138, 0xFF8A7560, false);
            }
        }

        super.m_88315_(g, mouseX, mouseY, partialTicks);
    }

    @Nullable
    private LivingEntity body(ManeMemory.Face face) {
        // containsKey tells a cached null apart from a face that has never been tried.
        if (this.bodies.containsKey(face.id())) return this.bodies.get(face.id());

        LivingEntity built = null;
        ClientLevel level = this.f_96541_ == null ? null : this.f_96541_.f_91073_;
        // Players get a copied player body with their skin, and other faces are built by
        // ManeLooks. With no level loaded, null is cached and not rebuilt later.
        if (level != null) built = face.player() ? new Copied(level, face) : ManeLooks.make(face, level);

        this.bodies.put(face.id(), built);
        return built;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Left clicks on a tab or a row are handled here with a click sound; everything else
            // falls through to the widgets.
            Tab tab = this.tabAt(mouseX, mouseY);
            if (tab != null) {
                this.show(tab);
                Minecraft.m_91087_().m_91106_()
                        .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                return true;
            }
            int row = this.rowAt(mouseX, mouseY);
            if (row >= 0) {
                // keepInView is not needed here because a clicked row is already on screen.
                this.picked = keyOf(this.listed.get(row).get(0));
                this.refresh();
                Minecraft.m_91087_().m_91106_()
                        .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                return true;
            }
        }

        boolean clicked = super.m_6375_(mouseX, mouseY, button);
        // After an arrow button is pressed, focus goes back to the search box rather than staying
        // on the button.
        if (this.m_7222_() == this.before || this.m_7222_() == this.after) {
            this.m_7522_(this.search);
        }
        return clicked;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Only the sign of the delta is used, so any scroll up moves three rows toward the top,
        // clamped to 0..size-7.
        this.scroll = Mth.m_14045_(this.scroll - (int) Math.signum(delta) * WHEEL,
                0, Math.max(0, this.listed.size() - ROWS));
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /** A stand-in player body drawn with a remembered player's skin. */
    private static final class Copied extends AbstractClientPlayer {

        /**
         * Kept so the skin and model can be looked up again whenever they are asked for.
         */
        private final ManeMemory.Face face;

        Copied(ClientLevel level, ManeMemory.Face face) {
            super(level, new GameProfile(face.uuid(), face.name()));
            this.face = face;
        }

        @Override
        public ResourceLocation m_108560_() {
            // Each call asks ManeLooks for the face's skin texture.
            return ManeLooks.skin(this.face).texture();
        }

        @Override
        public String m_108564_() {
            // Picks the slim or default model name from the same skin lookup.
            return ManeLooks.skin(this.face).slim() ? "slim" : "default";
        }

        @Override
        public boolean m_108559_() {
            return true;
        }
    }
}
