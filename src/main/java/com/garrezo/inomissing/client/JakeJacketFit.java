package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Fits the jacket's skin pieces onto the parts of an arbitrary entity model.
 * The host parts are found by model type (humanoid, quadruped, hierarchical
 * or ageable list model) and cached per model; each piece is then drawn
 * through the host part's pose, scaled to that part's first cube.
 */
@OnlyIn(Dist.CLIENT)
public final class JakeJacketFit {

    /** Expansion around the host cube, in pixels. */
    public static final float MARGIN = 0.60F;

    /** Lowest depth scale of the non-head pieces. */
    public static final float FLAT = 0.12F;
    /**
     * Lowest depth scale of the head piece.
     */
    public static final float FLAT_HEAD = 0.30F;

    /** Extra expansion of the zipper sheet over the body piece. */
    public static final float ZIP_LIFT = 0.30F;
    /** The zipper sheets, from open to closed. */
    public static final ResourceLocation[] ZIP = new ResourceLocation[4];
    /** The glint animation frames drawn over the zipper. */
    public static final ResourceLocation[] GLINT = new ResourceLocation[8];

    /** The six piece parts, with their texture offsets and cube dims. */
    public enum Piece {
        HEAD(0, 0, 32, 0, 8.0F, 8.0F, 8.0F, 0.5F, false),
        BODY(16, 16, 16, 32, 8.0F, 12.0F, 4.0F, 0.25F, false),
        RIGHT_ARM(40, 16, 40, 32, 4.0F, 12.0F, 4.0F, 0.25F, true),
        LEFT_ARM(32, 48, 48, 48, 4.0F, 12.0F, 4.0F, 0.25F, true),
        RIGHT_LEG(0, 16, 0, 32, 4.0F, 12.0F, 4.0F, 0.25F, true),
        LEFT_LEG(16, 48, 0, 48, 4.0F, 12.0F, 4.0F, 0.25F, true);

        /**
         * Texture origins of the inner (u, v) and outer (uo, vo) skin layer cubes, on a 64 by 64
         * sheet.
         */
        final int u, v, uo, vo;
        /** Cube dims; slim arms are 3 wide instead, see {@link #width}. */
        final float w, h, d;
        /** Extra expansion of the outer skin layer. */
        final float outer;
        /** Limbs are turned so the host part's long axis runs along the piece's height. */
        final boolean limb;

        Piece(int u, int v, int uo, int vo, float w, float h,
              float d, float outer, boolean limb) {
            this.u = u;
            this.v = v;
            this.uo = uo;
            this.vo = vo;
            this.w = w;
            this.h = h;
            this.d = d;
            this.outer = outer;
            this.limb = limb;
        }

        float width(boolean slim) {
            return slim && (this == RIGHT_ARM || this == LEFT_ARM) ? 3.0F : w;
        }

        boolean arm() {
            return this == RIGHT_ARM || this == LEFT_ARM;
        }
    }

    /** A resolved host: the part path from the root, and its first cube's bounds. */
    private record Host(List<ModelPart> path, float[] box) {
    }

    static {
        for (int i = 0; i < ZIP.length; i++) {
            ZIP[i] = new ResourceLocation("inomissing",
                    "textures/models/entities/jake_zipper_" + i + ".png");
        }
        for (int i = 0; i < GLINT.length; i++) {
            GLINT[i] = new ResourceLocation("inomissing",
                    "textures/models/entities/jake_zipper_glint_" + i + ".png");
        }
    }

    /**
     * Weak keys let a discarded model drop its resolved hosts; the map is synchronized because
     * computeIfAbsent may run from more than one thread.
     */
    private static final Map<EntityModel<?>, Map<Piece, Host>> HOSTS =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Built once on first use and shared by every render call.
     */
    private static ModelPart pieces;

    private JakeJacketFit() {
    }

    /**
     * The piece geometry: one centred cube per piece, for the wide and slim
     * arm widths and for the inner and outer skin layers.
     */
    public static LayerDefinition createPieces() {
        MeshDefinition mesh = new MeshDefinition();
        // One part per piece, slim flag and layer: 6 pieces times 2 widths times 2 layers gives 24
        // named parts, each centred on the origin so scaling grows it evenly.
        PartDefinition root = mesh.m_171576_();
        for (Piece p : Piece.values()) {
            for (boolean slim : new boolean[]{false, true}) {
                float w = p.width(slim);
                for (boolean outer : new boolean[]{false, true}) {
                    root.m_171599_(name(p, slim, outer), CubeListBuilder.m_171558_()
                                    .m_171514_(outer ? p.uo : p.u,
                                            outer ? p.vo : p.v)
                                    .m_171481_(-w / 2.0F, -p.h / 2.0F,
                                            -p.d / 2.0F, w, p.h, p.d),
                            PartPose.f_171404_);
                }
            }
        }
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * For example RIGHT_ARM, slim and outer gives "right_arm_slim_outer"; the name must match the
     * one used in createPieces.
     */
    private static String name(Piece p, boolean slim, boolean outer) {
        return p.name().toLowerCase() + (slim ? "_slim" : "")
                + (outer ? "_outer" : "");
    }

    private static ModelPart pieces() {
        if (pieces == null) {
            pieces = createPieces().m_171564_();
        }
        return pieces;
    }

    private static Map<Piece, Host> hosts(EntityModel<?> model) {
        // The search runs once per model instance; a model that fits nothing caches an empty map
        // and is not searched again.
        return HOSTS.computeIfAbsent(model, JakeJacketFit::find);
    }

    private static Map<Piece, Host> find(EntityModel<?> model) {
        EnumMap<Piece, Host> out = new EnumMap<>(Piece.class);
        if (model instanceof HumanoidModel<?> humanoid) {
            put(out, Piece.HEAD, List.of(humanoid.f_102808_));
            put(out, Piece.BODY, List.of(humanoid.f_102810_));
            put(out, Piece.RIGHT_ARM, List.of(humanoid.f_102811_));
            put(out, Piece.LEFT_ARM, List.of(humanoid.f_102812_));
            put(out, Piece.RIGHT_LEG, List.of(humanoid.f_102813_));
            put(out, Piece.LEFT_LEG, List.of(humanoid.f_102814_));
        } else if (model instanceof QuadrupedModel) {
            // front legs take the arm pieces, hind legs the leg pieces
            put(out, Piece.HEAD, List.of(field(model, "f_103492_")));
            // These fields are private, so they are read by name through reflection; the front
            // legs take the arm pieces.
            put(out, Piece.BODY, List.of(field(model, "f_103493_")));
            put(out, Piece.RIGHT_LEG, List.of(field(model, "f_170852_")));
            put(out, Piece.LEFT_LEG, List.of(field(model, "f_170853_")));
            put(out, Piece.RIGHT_ARM, List.of(field(model, "f_170854_")));
            put(out, Piece.LEFT_ARM, List.of(field(model, "f_170855_")));
        } else if (model instanceof HierarchicalModel<?> hierarchical) {
            ModelPart root = hierarchical.m_142109_();
            named(out, Piece.HEAD, root, "head");
            named(out, Piece.BODY, root, "body");
            // Humanoid part names are tried first, then the quadruped names as a fallback.
            if (!named(out, Piece.RIGHT_ARM, root, "right_arm")) {
                named(out, Piece.RIGHT_ARM, root, "right_front_leg");
            }
            if (!named(out, Piece.LEFT_ARM, root, "left_arm")) {
                named(out, Piece.LEFT_ARM, root, "left_front_leg");
            }
            if (!named(out, Piece.RIGHT_LEG, root, "right_leg")) {
                named(out, Piece.RIGHT_LEG, root, "right_hind_leg");
            }
            if (!named(out, Piece.LEFT_LEG, root, "left_leg")) {
                named(out, Piece.LEFT_LEG, root, "left_hind_leg");
            }
        } else if (model instanceof AgeableListModel) {
            ageable(out, (AgeableListModel<?>) model);
        }
        // any other model leaves the map empty
        return out;
    }

    /**
     * Only valid for QuadrupedModel instances; the cast throws for anything else.
     */
    @SuppressWarnings("unchecked")
    private static ModelPart field(Object model, String srgName) {
        return (ModelPart) ObfuscationReflectionHelper.getPrivateValue(
                QuadrupedModel.class, (QuadrupedModel<?>) model, srgName);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ModelPart> children(ModelPart part) {
        return (Map<String, ModelPart>) ObfuscationReflectionHelper
                .getPrivateValue(ModelPart.class, part, "f_104213_");
    }

    @SuppressWarnings("unchecked")
    private static List<ModelPart.Cube> cubes(ModelPart part) {
        return (List<ModelPart.Cube>) ObfuscationReflectionHelper
                .getPrivateValue(ModelPart.class, part, "f_104212_");
    }

    /**
     * Searches the part tree below the root for a part of the given name and
     * records it for the piece; the path runs from the root to that part.
     */
    private static boolean named(Map<Piece, Host> out, Piece piece,
                                 ModelPart root, String name) {
        List<ModelPart> path = new ArrayList<>();
        path.add(root);
        if (search(root, name, path)) {
            put(out, piece, path);
            return true;
        }
        return false;
    }

    /** Depth-first search; on success the path ends at the found part. */
    private static boolean search(ModelPart part, String name,
                                  List<ModelPart> path) {
        // Each child is pushed before descending and popped on a miss, so on success the path
        // holds every part from the root down to the match.
        for (Map.Entry<String, ModelPart> child : children(part).entrySet()) {
            path.add(child.getValue());
            if (child.getKey().equals(name)
                    || search(child.getValue(), name, path)) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** Calls one of AgeableListModel's part accessors by reflection. */
    @SuppressWarnings("unchecked")
    private static Iterable<ModelPart> parts(AgeableListModel<?> model,
                                             String method) {
        try {
            return (Iterable<ModelPart>) ObfuscationReflectionHelper
                    .findMethod(AgeableListModel.class, method).invoke(model);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // treat a failing accessor as a model without parts
            return List.of();
        }
    }

    /**
     * The first head part is the head and the first body part the body. The
     * other body parts lying lower than the body are sorted by z: the last
     * two become the legs, and with four or more the first two the arms.
     */
    private static void ageable(Map<Piece, Host> out, AgeableListModel<?> model) {
        // Only the first head part is used; the loop breaks at once.
        for (ModelPart head : parts(model, "m_5607_")) {
            put(out, Piece.HEAD, List.of(head));
            break;
        }
        List<ModelPart> rest = new ArrayList<>();
        parts(model, "m_5608_").forEach(rest::add);
        if (rest.isEmpty()) {
            return;
        }
        ModelPart body = rest.get(0);
        put(out, Piece.BODY, List.of(body));
        List<ModelPart> down = new ArrayList<>();
        for (ModelPart part : rest.subList(1, rest.size())) {
            // Only parts whose y lies more than half a pixel below the body count as limbs.
            if (part.f_104201_ > body.f_104201_ + 0.5F) {
                down.add(part);
            }
        }
        down.sort((first, second) -> Float.compare(first.f_104202_, second.f_104202_));
        // With four or more low parts, the two highest z are the hind legs and the two lowest z
        // the front legs; with fewer, all low parts go to the legs.
        List<ModelPart> legs = down.size() >= 4
                ? down.subList(down.size() - 2, down.size()) : down;
        if (down.size() >= 4) {
            side(out, down.subList(0, 2), Piece.RIGHT_ARM, Piece.LEFT_ARM);
        }
        side(out, legs, Piece.RIGHT_LEG, Piece.LEFT_LEG);
    }

    /** Parts at negative x take the right piece, the others the left one. */
    private static void side(Map<Piece, Host> out, List<ModelPart> pair,
                             Piece right, Piece left) {
        for (ModelPart part : pair) {
            // A second part on the same side is ignored, because put keeps the first entry for a
            // piece.
            put(out, part.f_104200_ < 0.0F ? right : left, List.of(part));
        }
    }

    private static void put(Map<Piece, Host> out, Piece piece,
                            List<ModelPart> path) {
        // The first resolved host wins, so later fallbacks and duplicates cannot replace it.
        if (out.containsKey(piece)) {
            return;
        }
        List<ModelPart> walk = new ArrayList<>(path);
        ModelPart part = walk.get(walk.size() - 1);
        // walk down to the first part that has cubes
        while (cubes(part).isEmpty()) {
            Map<String, ModelPart> kids = children(part);
            if (kids.isEmpty()) {
                return; // no cubes anywhere below; the piece stays unresolved
            }
            part = kids.values().iterator().next();
            walk.add(part);
        }
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
                -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        // Only the first cube gives the bounds; other cubes on the part are ignored.
        ModelPart.Cube c = cubes(part).get(0);
        box[0] = c.f_104335_;
        box[1] = c.f_104336_;
        box[2] = c.f_104337_;
        box[3] = c.f_104338_;
        box[4] = c.f_104339_;
        box[5] = c.f_104340_;
        out.put(piece, new Host(walk, box));
    }

    /**
     * Draws the jacket over the model's resolved parts, with the zipper and,
     * when glintAge is not negative, its glint over the body. Missing arms
     * hang beside the body.
     *
     * @param close    0 to 1, picks the zipper sheet
     * @param glintAge 0 to 1 picks the glint frame; below 0 draws no glint
     */
    public static void render(PoseStack pose, MultiBufferSource buffers,
                              int light, EntityModel<?> model,
                              ResourceLocation skin, boolean slim,
                              float lift, float close, float glintAge) {
        Map<Piece, Host> hosts = hosts(model);
        // Without head or body there is nothing to fit to, so nothing is drawn.
        if (!hosts.containsKey(Piece.HEAD) && !hosts.containsKey(Piece.BODY)) {
            return;
        }
        ModelPart pieces = pieces();
        RenderType type = RenderType.m_110473_(skin);
        for (Piece piece : Piece.values()) {
            Host host = hosts.get(piece);
            if (host == null) {
                if (piece.arm() && hosts.containsKey(Piece.BODY)) {
                    hanging(pose, buffers, light, pieces, hosts.get(Piece.BODY),
                            piece, slim, type, lift);
                }
                continue;
            }
            for (boolean outer : new boolean[]{false, true}) {
                piece(pose, host, piece, piece.limb, slim,
                        MARGIN + (outer ? piece.outer : 0.0F), lift,
                        pieces.m_171324_(name(piece, slim, outer)),
                        buffers.m_6299_(type), light);
            }
            if (piece == Piece.BODY) {
                ModelPart slider = pieces.m_171324_(name(piece, slim, false));
                // close is clamped to 0 to 1 and rounded to one of the four sheets: 0.5 gives
                // round(1.5), which is frame 2.
                int frame = Math.round(Math.max(0.0F, Math.min(1.0F, close))
                        * (ZIP.length - 1));
                piece(pose, host, piece, false, slim, MARGIN + ZIP_LIFT, lift, slider,
                        buffers.m_6299_(RenderType.m_110458_(ZIP[frame])), light);
                if (glintAge >= 0.0F) {
                    // floorMod keeps the frame in range for glintAge of 1 or above: 1.0 times 8
                    // gives 8, which wraps to frame 0.
                    int spark = Math.floorMod((int) (glintAge * GLINT.length),
                            GLINT.length);
                    // The glint is drawn at a fixed expansion of 0.91 pixels, just outside the
                    // zipper at 0.60 plus 0.30.
                    piece(pose, host, piece, false, slim, 0.91F, lift, slider,
                            buffers.m_6299_(RenderType.m_110488_(GLINT[spark])),
                            light);
                }
            }
        }
    }

    private static void piece(PoseStack pose, Host host, Piece piece,
                              boolean limb, boolean slim, float scale,
                              float lift, ModelPart cube,
                              VertexConsumer consumer, int light) {
        float[] b = host.box;
        pose.m_85836_();
        // Applying each part's transform from the root down places the piece in the host's own
        // frame.
        for (ModelPart part : host.path) {
            part.m_104299_(pose);
        }
        float sx = b[3] - b[0];
        float sy = b[4] - b[1];
        float sz = b[5] - b[2];
        // The box is in pixels: the sum of the two bounds over 32 is their midpoint over 16,
        // giving block units.
        pose.m_252880_((b[0] + b[3]) / 32.0F, (b[1] + b[4]) / 32.0F,
                (b[2] + b[5]) / 32.0F);
        // for limbs, turn the piece so its height follows the host's long axis
        float fx = sx;
        float fy = sy;
        float fz = sz;
        if (limb) {
            // If x is the longest axis, a z rotation of a quarter turn lines it up with the piece
            // height; the side farther from the pivot decides the direction.
            if (sx >= sy && sx >= sz) {
                boolean up = Math.abs(b[3]) >= Math.abs(b[0]);
                pose.m_252781_(Axis.f_252403_.m_252961_(
                        up ? -1.5707964F : 1.5707964F));
                fx = sy;
                fy = sx;
            } else if (sz > sy) {
                boolean tip = Math.abs(b[5]) >= Math.abs(b[2]);
                pose.m_252781_(Axis.f_252529_.m_252961_(
                        tip ? 1.5707964F : -1.5707964F));
                fy = sz;
                fz = sy;
            } else if (Math.abs(b[1]) > Math.abs(b[4])) {
                // the cube hangs upwards: flip the piece over
                pose.m_252781_(Axis.f_252529_.m_252961_(3.1415927F));
            }
        }
        float cw = piece.width(slim);
        // all pieces but the head are flattened in depth by lift, down to FLAT
        float eff = piece == Piece.HEAD
                ? 1.0F
                : Math.max(FLAT, Math.min(1.0F, lift));
        // Scale maps the piece cube onto the host box plus the margin on each side: a 4 pixel host
        // with margin 0.6 over a 4 wide piece gives 5.2 over 4, which is 1.3.
        pose.m_85841_((fx + 2.0F * scale) / cw, (fy + 2.0F * scale) / piece.h,
                ((fz + 2.0F * scale) / piece.d) * eff);
        cube.m_104301_(pose, consumer, light, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    /**
     * A sleeve for a model without a usable arm part: a 4 pixel wide box
     * beside the body, 2 pixels out from its side, from its top down 90% of
     * its height.
     */
    private static void hanging(PoseStack pose, MultiBufferSource buffers,
                                int light, ModelPart pieces, Host body,
                                Piece piece, boolean slim, RenderType type,
                                float lift) {
        float[] b = body.box;
        // The sleeve centre sits 2 pixels beyond the body side, so a 4 wide box starts right at
        // that side.
        float x = piece == Piece.RIGHT_ARM ? b[0] - 2.0F : b[3] + 2.0F;
        float top = b[1];
        float thick = (b[4] - b[1]) * 0.9F;
        float[] box = {x - 2.0F, top, -2.0F, x + 2.0F, top + thick, 2.0F};
        Host host = new Host(body.path, box);
        for (boolean outer : new boolean[]{false, true}) {
            piece(pose, host, piece, false, slim,
                    MARGIN + (outer ? piece.outer : 0.0F), lift,
                    pieces.m_171324_(name(piece, slim, outer)),
                    buffers.m_6299_(type), light);
        }
    }

    /**
     * The fallback: the whole player model scaled to the entity's bounding
     * box.
     */
    public static void renderBoxed(PoseStack pose, MultiBufferSource buffers,
                                   int light, LivingEntity entity,
                                   PlayerModel<?> model, ResourceLocation skin) {
        pose.m_85836_();
        // The scale is applied about a point 1.501 blocks up, so the model grows around that
        // height instead of its origin.
        pose.m_252880_(0.0F, 1.501F, 0.0F);
        // 0.6 by 1.8 blocks is the player's bounding box; the extra 5% and 2% keep the skin just
        // outside the entity.
        float widthScale = entity.m_20205_() / 0.6F;
        pose.m_85841_(widthScale * 1.05F, entity.m_20206_() / 1.8F * 1.02F,
                widthScale * 1.05F);
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110473_(skin)),
                light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        pose.m_85849_();
    }

    /** Hides the resolved host parts, or shows them again. */
    public static void hideHosts(EntityModel<?> model, boolean hide) {
        for (Host host : hosts(model).values()) {
            // Only the last part of each path is hidden; its parents stay visible.
            host.path.get(host.path.size() - 1).f_104207_ = !hide;
        }
        // the hat layer of humanoid models too
        if (model instanceof HumanoidModel<?> humanoid) {
            humanoid.f_102809_.f_104207_ = !hide;
        }
    }

    /** Whether a head or body part was found on this model. */
    public static boolean fits(EntityModel<?> model) {
        Map<Piece, Host> hosts = hosts(model);
        return hosts.containsKey(Piece.HEAD) || hosts.containsKey(Piece.BODY);
    }

    /**
     * A single jacket sleeve around an arm of the given width, offset
     * sideways from the current pose.
     */
    public static void renderSleeve(PoseStack pose, MultiBufferSource buffers,
                                    int light, boolean right, boolean slim,
                                    ResourceLocation skin, boolean slimSkin) {
        Piece piece = right ? Piece.RIGHT_ARM : Piece.LEFT_ARM;
        float wide = slim ? 3.0F : 4.0F;
        // offsets in pixels
        float outward = right ? -5.0F : 5.0F;
        float drop = slim ? 2.5F : 2.0F;
        // The box starts 1 pixel past the pivot toward the body side, so a 4 wide right arm spans
        // -3 to 1.
        float sideX = right ? -wide + 1.0F : -1.0F;
        float[] box = {sideX, -2.0F, -2.0F,
                sideX + wide, 10.0F, 2.0F};
        Host host = new Host(List.of(), box);
        pose.m_85836_();
        pose.m_252880_(outward / 16.0F, drop / 16.0F, 0.0F);
        ModelPart pieces = pieces();
        for (boolean outer : new boolean[]{false, true}) {
            // Sleeve boxes follow the slim flag while the piece cube follows slimSkin, so the two
            // widths can differ; lift 1 keeps full depth.
            piece(pose, host, piece, false, slimSkin,
                    MARGIN + (outer ? piece.outer : 0.0F), 1.0F,
                    pieces.m_171324_(name(piece, slimSkin, outer)),
                    buffers.m_6299_(RenderType.m_110473_(skin)), light);
        }
        pose.m_85849_();
    }
}
