/*
 * Describes a family of partial spike morphs that share one class, chosen by Kind, each tied to a
 * supplied ability. Only STILTS changes the box and eyes and lifts the render. Only GRIP sets the
 * registered TogeSpikesModel's gripWall and flips the render while TogeGripAbility reports
 * hanging. Every other kind keeps the shadow and partial settings made in the constructor.
 */
package com.garrezo.inomissing.morphs.togetoge;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.togetoge.TogeGripAbility;
import com.garrezo.inomissing.client.MorphSkins;
import com.garrezo.inomissing.models.morphs.partials.TogeSpikesModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Supplier;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class TogeSpikesMorphInfo extends DataMorphInfo {

    /**
     * Fixed at construction and checked on every render callback.
     */
    public final Kind kind;

    public enum Kind { HANDS, FINGERS, FEET, STILTS, STEP, HAIR, DOPING, GRIP }

    public TogeSpikesMorphInfo(Kind kind, Supplier<? extends AbilityCore<?>> ability) {
        super((Supplier) ability);
        this.shadow(0.5f).partial();
        // Custom standing and crouching sizes and eye heights apply to STILTS alone; the other
        // kinds keep the base box.
        if (kind == Kind.STILTS) {
            this.box(EntityDimensions.m_20395_(0.6f, 3.3f), EntityDimensions.m_20395_(0.6f, 3.0f)).eyes(3.12f, 2.77f).noMount();
        }
        this.kind = kind;
    }

    @Override
    @Nullable
    public ResourceLocation getTexture(LivingEntity entity) {
        return entity.m_9236_().m_5776_() ? MorphSkins.skinOf(entity) : null;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTick) {
        if (this.kind == Kind.STILTS) {
            // Shifts the drawn model up by 1.5 for STILTS.
            stack.m_252880_(0, 1.5f, 0);
        } else if (this.kind == Kind.GRIP && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(this) instanceof TogeSpikesModel) {
            ((TogeSpikesModel) ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(this)).gripWall = TogeGripAbility.isHanging(entity) ? 0 : 1;
        }
        // While hanging, the pose is turned half a turn about a point at half of m_20206_. The yw
        // turns carry the half-turn about the second axis into a frame turned by yw and back
        // again, so the flip follows the interpolated angle.
        if (this.kind == Kind.GRIP) {
            if (TogeGripAbility.isHanging(entity)) {
                float h = entity.m_20206_() / 2;
                // Interpolating with partialTick keeps the turn smooth between ticks.
                float yw = 180 - Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
                stack.m_252880_(0, h, 0);
                stack.m_252781_(Axis.f_252436_.m_252977_(yw));
                stack.m_252781_(Axis.f_252403_.m_252977_(180));
                stack.m_252781_(Axis.f_252436_.m_252977_(-yw));
                // Moving back by h removes the pivot offset, leaving only the rotation.
                stack.m_252880_(0, -h, 0);
            }
        }
    }
}
