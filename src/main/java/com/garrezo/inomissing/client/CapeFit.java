package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.hirahira.HiraHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import xyz.pixelatedw.mineminenomi.api.items.IMultiChannelColorItem;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModArmors;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.models.armors.CaptainCapeModel;
import xyz.pixelatedw.mineminenomi.models.armors.FluffyCapeModel;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;
import xyz.pixelatedw.mineminenomi.renderers.morphs.PlayerMorphRenderer;

/**
 * Fits cape armour models to the bodies of morphed entities.
 */
@OnlyIn(Dist.CLIENT)
public final class CapeFit
{
    private CapeFit() { }

    /**
     * Cape sizes in model pixels: a player torso is 8 wide, and the cape sits 2.5 behind the
     * torso's back plane at normal size. GAP and PLATE_GAP are the clearances kept between body
     * and cape.
     */
    private static final float HUMAN_WIDTH = 8.0F, CAPE_BACK = 2.5F, GAP = 0.5F, PLATE_GAP = 1.5F;

    /** Cached cubes of a part, collected once per part. */
    private static final Map<ModelPart, List<float[]>> CUBES = new IdentityHashMap<>();

    /** Like {@link #CUBES} but including the part's children. */
    private static final Map<ModelPart, List<float[]>> DEEP_CUBES = new IdentityHashMap<>();

    /** Height of a player's torso. */
    private static final float HUMAN_HEIGHT = 12.0F;

    /** Length of the cape, used to scale it when laid along the back. */
    private static final float CAPE_LENGTH = 22.0F;

    /** Morphs under which no cape is drawn. */
    private static final Set<MorphInfo> NO_CAPE = new HashSet<>();

    /**
     * Checked once at class load, so CuriosCapes is only touched when Curios is present.
     */
    private static final boolean CURIOS = ModList.get().isLoaded("curios");

    static boolean isCape(final ItemStack stack)
    {
        return stack.m_204117_(HiraHelper.CAPES);
    }

    public static boolean wearsCape(final LivingEntity entity)
    {
        // Curios is checked before CuriosCapes is called, so the class is never loaded without the
        // mod.
        return isCape(entity.m_6844_(EquipmentSlot.CHEST)) || CURIOS && !CuriosCapes.shown(entity).isEmpty();
    }

    /** True when any active morph of the entity hides capes. */
    public static boolean capeHidden(final LivingEntity entity)
    {
        return DevilFruitCapability.get(entity).map(cap -> {
            for (final MorphInfo morph : cap.getActiveMorphs())
            {
                if (NO_CAPE.contains(morph)) return true;
            }
            return false;
        }).orElse(false);
    }

    public static void install(final EntityRendererProvider.Context ctx, final Set<MorphInfo> skipAvianoid)
    {
        // Morphs skipped for the avianoid layer also hide capes entirely.
        NO_CAPE.addAll(skipAvianoid);
        FittedCaptainCape own = null;
        for (final var entry : ModArmors.Client.ARMOR_MODELS.entrySet())
        {
            final HumanoidModel<?> model = entry.getValue();
            if (model == null) continue;
            // Exact class match, so subclasses of the cape models are left as they are.
            if (model.getClass() == CaptainCapeModel.class)
            {
                // One fitted captain cape is shared by every entry that held a captain cape model.
                if (own == null) own = new FittedCaptainCape(ctx.m_174023_(CaptainCapeModel.LAYER_LOCATION));
                entry.setValue(own);
            }
            else if (model.getClass() == FluffyCapeModel.class)
                entry.setValue(new FittedFluffyCape(ctx.m_174023_(FluffyCapeModel.LAYER_LOCATION)));
        }
        // Adds the cape layer to this mod's own morph renderers that have a torso.
        for (final var entry : ModMorphs.Client.MORPH_RENDERERS.entrySet())
        {
            // Morphs that hide capes get no cape layer.
            if (skipAvianoid.contains(entry.getKey())) continue;
            // Only morphs registered under this mod's namespace get the layer.
            if (entry.getKey().getKey() == null || !"inomissing".equals(entry.getKey().getKey().m_135827_()))
                continue;
            if (!(entry.getValue() instanceof final MorphRenderer renderer)) continue;
            final ModelPart torso = torso(renderer.m_7200_());
            if (torso != null)
                renderer.m_115326_(new Layer<>(renderer, torso,
                    renderer.m_7200_() instanceof HumanoidModel, renderer instanceof PlayerMorphRenderer));
        }
    }

    /** The body part of a humanoid or quadruped model, or null for any other model. */
    @Nullable
    static ModelPart torso(final EntityModel<?> model)
    {
        if (model instanceof final HumanoidModel<?> humanoid) return humanoid.f_102810_;
        if (model instanceof final QuadrupedModel<?> quad)
        {
            // The quadruped body field is private, so it is read by reflection.
            return ObfuscationReflectionHelper.getPrivateValue(QuadrupedModel.class, quad, "f_103493_");
        }
        return null;
    }

    /**
     * Every cube of the part in its own space, cached. With deep, or when the
     * part has no cubes of its own, the children's cubes are added too, offset
     * by their initial pose.
     */
    private static List<float[]> cubes(final ModelPart part, final boolean deep)
    {
        // Shallow and deep results are cached apart. The cache is keyed by part identity and never
        // cleared, so a part's cubes are assumed not to change after the first call.
        return (deep ? DEEP_CUBES : CUBES).computeIfAbsent(part, part1 -> {
            final List<float[]> out = new ArrayList<>();
            collect(out, part1, 0, 0, 0);
            // A part with no cubes of its own, such as an empty pivot, falls back to its
            // children's cubes.
            if (deep || out.isEmpty())
                for (final ModelPart child : ObfuscationReflectionHelper.<Map<String, ModelPart>, ModelPart>getPrivateValue(
                    ModelPart.class, part1, "f_104213_").values())
                {
                    final PartPose pose = child.m_233566_();
                    collect(out, child, pose.f_171405_, pose.f_171406_, pose.f_171407_);
                }
            return out;
        });
    }

    /**
     * Adds each cube as min x, y, z then max x, y, z, shifted by the given offset.
     */
    private static void collect(final List<float[]> out, final ModelPart part, final float ox, final float oy, final float oz)
    {
        for (final ModelPart.Cube cube : ObfuscationReflectionHelper.<List<ModelPart.Cube>, ModelPart>getPrivateValue(
            ModelPart.class, part, "f_104212_"))
            out.add(new float[] { cube.f_104335_ + ox, cube.f_104336_ + oy, cube.f_104337_ + oz,
                cube.f_104338_ + ox, cube.f_104339_ + oy, cube.f_104340_ + oz });
    }

    /**
     * Bounding box of the part's cubes as min x, y, z and max x, y, z, or null
     * when it has none. With body, cubes starting at y 6 or lower down are ignored.
     */
    @Nullable
    static float[] box(final ModelPart part, final boolean deep, final boolean body)
    {
        final float[] out = { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
            -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
        for (final float[] p : cubes(part, deep))
        {
            // Cubes starting at y 6 or lower are taken as hips or legs and kept out of the back
            // size.
            if (body && p[1] >= 6) continue;
            for (int i = 0; i < 3; i++)
            {
                out[i] = Math.min(out[i], p[i]);
                out[i + 3] = Math.max(out[i + 3], p[i + 3]);
            }
        }
        // With no cubes counted, min stays above max and the box is null.
        return out[0] > out[3] ? null : out;
    }

    /**
     * Scales and moves the cape part onto the box; ox, oy and oz give the box's origin in the
     * part's space. The part's pose and scale are changed in place, so the caller must restore or
     * reset them.
     */
    static void lay(final ModelPart part, final float[] box, final float ox, final float oy, final float oz,
        final boolean deep, final float gap)
    {
        // A box deeper than it is tall is treated as a back to lay the cape along.
        final boolean stood = deep && box[5] - box[2] > box[4] - box[1];
        // Scaling example: a body 16 wide and 24 tall gives sx 2 and sy 2, so the cape is drawn at
        // double size. The smaller of sx and sy is used, so the cape never grows past either
        // dimension.
        final float sx = (box[3] - box[0]) / HUMAN_WIDTH;
        final float sy = stood ? (box[5] - box[2]) / CAPE_LENGTH : (box[4] - box[1]) / HUMAN_HEIGHT;
        // Never smaller than the normal size.
        final float scale = Math.max(1, Math.min(sx, sy));
        part.f_233553_ *= scale;
        part.f_233554_ *= scale;
        part.f_233555_ *= scale;
        part.f_104200_ += ox + (box[0] + box[3]) / 2;
        if (stood)
        {
            // Turned flat over the back, starting at its front edge.
            part.f_104203_ += (float) (Math.PI / 2);
            // The cape's back offset grows with the scale, so the gap stays constant after
            // scaling.
            part.f_104201_ += oy + box[1] - gap + CAPE_BACK * scale;
            part.f_104202_ += oz + box[2];
        }
        else
        {
            // Hung behind the back, from its top.
            part.f_104201_ += oy + (deep ? box[1] : Math.min(0, box[1]));
            part.f_104202_ += oz + box[5] + gap - CAPE_BACK * scale;
        }
    }

    /**
     * Fits the torso to the widest partial morph of this mod that is larger than a player body;
     * does nothing without an entity or a capability.
     */
    static void fitHybrid(@Nullable final LivingEntity entity, final ModelPart torso)
    {
        if (entity == null) return;
        DevilFruitCapability.get(entity).ifPresent(cap -> {
            // Only partial morphs of this mod are fitted, and only while no full morph is active.
            if (cap.getCurrentMorph().isPresent()) return;
            ModelPart base = null;
            float[] wall = null;
            for (final MorphInfo morph : cap.getActiveMorphs())
            {
                if (!morph.isPartial() || morph.getKey() == null || !"inomissing".equals(morph.getKey().m_135827_())) continue;
                if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(morph) instanceof final HumanoidModel<?> armN)) continue;
                final float[] box = box(armN.f_102810_, false, true);
                // Bodies no wider and no deeper than a player's need no fitting.
                if (box == null || box[3] - box[0] <= HUMAN_WIDTH + 0.01F && box[5] <= 2.01F)
                    continue;
                // The widest body wins.
                if (wall == null || box[3] - box[0] > wall[3] - wall[0])
                {
                    base = armN.f_102810_;
                    wall = box;
                }
            }
            if (base == null) return;
            final var pose = base.m_233566_();
            lay(torso, wall, pose.f_171405_, pose.f_171406_, pose.f_171407_, false, GAP);
        });
    }

    static void draw(final PoseStack pps, final MultiBufferSource buffer, final int light,
        final LivingEntity entity, final ItemStack stack, final HumanoidModel<?> model)
    {
        if (stack.m_41720_() instanceof final IMultiChannelColorItem color && color.canBeDyed())
        {
            for (int i = 0; i < color.getMaxLayers(); i++)
            {
                final ResourceLocation layer = texture(stack, entity, String.valueOf(i));
                if (layer == null) continue;
                final int c = color.getLayerColor(stack, i);
                // A negative colour means none is set, so the layer is drawn untinted.
                final float r = c < 0 ? 1 : (c >> 16 & 255) / 255F;
                final float g = c < 0 ? 1 : (c >> 8 & 255) / 255F;
                final float b = c < 0 ? 1 : (c & 255) / 255F;
                model.m_7695_(pps, buffer.m_6299_(RenderType.m_110431_(layer)), light, OverlayTexture.f_118083_, r, g, b, 1);
            }
        }
        final ResourceLocation texture = texture(stack, entity, null);
        if (texture != null)
            model.m_7695_(pps, buffer.m_6299_(RenderType.m_110431_(texture)), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // The glint pass is drawn last, over the coloured layers.
        if (stack.m_41790_())
            model.m_7695_(pps, buffer.m_6299_(RenderType.m_110484_()), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
    }

    /** The item's chest armour texture for the given layer, or null when it has none or it is not loaded. */
    @Nullable
    private static ResourceLocation texture(final ItemStack stack, final LivingEntity entity, @Nullable final String layer)
    {
        final String path = stack.m_41720_().getArmorTexture(stack, entity, EquipmentSlot.CHEST, layer);
        final ResourceLocation resource = path == null ? null : ResourceLocation.m_135820_(path);
        // Missing textures are skipped instead of drawn.
        return resource != null && Minecraft.m_91087_().m_91098_().m_213713_(resource).isPresent() ? resource : null;
    }

    /**
     * Runs the draw with the torso fitted to the wearer's partial morph, then
     * restores the torso. Draws nothing when the wearer's morph hides capes.
     */
    private static void withFit(final HumanoidModel<?> model, @Nullable final LivingEntity entity, final Runnable draw)
    {
        // Returns before the torso is touched, so no restore is needed on this path.
        if (entity != null && capeHidden(entity)) return;
        final ModelPart torso = model.f_102810_;
        // The pose and scale are saved first because fitHybrid changes them in place and the model
        // is shared between wearers.
        final var pose = torso.m_171308_();
        final float x = torso.f_233553_, y = torso.f_233554_, z = torso.f_233555_;
        fitHybrid(entity, torso);
        draw.run();
        torso.m_171322_(pose);
        torso.f_233553_ = x;
        torso.f_233554_ = y;
        torso.f_233555_ = z;
    }

    /** A model that names the part a cape is fitted to. */
    public interface Fitted
    {
        ModelPart capeTorso();
    }

    private static final class FittedCaptainCape extends CaptainCapeModel<LivingEntity>
    {
        @Nullable private LivingEntity wearer;

        FittedCaptainCape(final ModelPart root)
        {
            super(root);
        }

        @Override
        public void m_6973_(final LivingEntity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch)
        {
            // Kept for the fit when the model is drawn.
            this.wearer = entity;
            super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }

        @Override
        public void m_7695_(final PoseStack pps, final VertexConsumer buffer, final int light, final int overlay, final float r, final float g, final float b, final float a)
        {
            withFit(this, this.wearer, () -> super.m_7695_(pps, buffer, light, overlay, r, g, b, a));
        }
    }

    private static final class FittedFluffyCape extends FluffyCapeModel<LivingEntity>
    {
        @Nullable private LivingEntity wearer;

        FittedFluffyCape(final ModelPart root)
        {
            super(root);
        }

        @Override
        public void m_6973_(final LivingEntity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch)
        {
            this.wearer = entity;
            super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }

        @Override
        public void m_7695_(final PoseStack pps, final VertexConsumer buffer, final int light, final int overlay, final float r, final float g, final float b, final float a)
        {
            withFit(this, this.wearer, () -> super.m_7695_(pps, buffer, light, overlay, r, g, b, a));
        }
    }

    /**
     * Draws the worn capes on a morph, fitted to the morph's torso.
     */
    static final class Layer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M>
    {
        private final ModelPart torso;
        private final boolean deep;

        /**
         * True for player morph renderers: their armour layer already draws the
         * chest-slot cape, and the cape copies the parent model's pose.
         */
        private final boolean armourLayer;

        Layer(final RenderLayerParent<T, M> parent, final ModelPart torso, final boolean deep,
            final boolean armourLayer)
        {
            super(parent);
            this.torso = torso;
            this.deep = deep;
            this.armourLayer = armourLayer;
        }

        @Override
        public void m_6494_(final PoseStack pps, final MultiBufferSource buffer, final int light,
            final T entity, final float limbSwing, final float limbSwingAmount,
            final float partialTick, final float ageInTicks, final float netHeadYaw,
            final float headPitch)
        {
            final List<ItemStack> capes = new ArrayList<>();
            final ItemStack worn = entity.m_6844_(EquipmentSlot.CHEST);
            // When armourLayer is set, the armour layer already draws the chest-slot cape, so only
            // Curios capes are added here.
            if (!this.armourLayer && CapeFit.isCape(worn)) capes.add(worn);
            if (CURIOS) capes.addAll(CuriosCapes.shown(entity));
            // A parent model that names its cape torso is measured shallowly on that part;
            // otherwise this layer's torso is used.
            final float[] wall = this.m_117386_() instanceof final Fitted fitted
                ? box(fitted.capeTorso(), false, false) : box(this.torso, this.deep, false);
            for (final ItemStack cape : capes)
            {
                final HumanoidModel model = ModArmors.Client.ARMOR_MODELS.get(cape.m_41720_());
                // With no box there is nothing to fit to, so every cape is skipped.
                if (model == null || wall == null) continue;
                model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                pps.m_85836_();
                if (this.armourLayer && this.m_117386_() instanceof final HumanoidModel<?> worn2)
                {
                    // Copies the parent's pose onto the cape, so it follows the player model.
                    worn2.m_102872_(model);
                }
                else
                {
                    // The pose and scale are reset each time, because the shared model keeps
                    // whatever the last lay left on it.
                    model.f_102810_.m_171322_(PartPose.f_171404_);
                    model.f_102810_.f_233553_ = model.f_102810_.f_233554_ = model.f_102810_.f_233555_ = 1;
                    // Placed in the space of the morph's torso.
                    this.torso.m_104299_(pps);
                    lay(model.f_102810_, wall, 0, 0, 0, true, this.deep ? PLATE_GAP : GAP);
                }
                // Forced visible, since the armour code may have hidden the body part earlier.
                model.f_102810_.f_104207_ = true;
                draw(pps, buffer, light, entity, cape, model);
                pps.m_85849_();
            }
        }
    }
}
