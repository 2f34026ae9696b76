package com.garrezo.inomissing.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Resizes worn armour to a partial morph's larger body parts. The head is
 * left alone, as is a chestplate that is a cape; a piece that would need to
 * grow past {@link #MAX_SCALE} is hidden instead.
 */
@OnlyIn(Dist.CLIENT)
public final class ArmourFit {
    private ArmourFit() {
    }

    public static void fit(MorphInfo info, LivingEntity entity, Model model, EquipmentSlot slot) {
        if (slot == EquipmentSlot.HEAD
                || !(model instanceof HumanoidModel<?> human)
                || (slot == EquipmentSlot.CHEST && CapeFit.isCape(entity.m_6844_(EquipmentSlot.CHEST)))) return;
        if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(info) instanceof HumanoidModel<?> morph)) return;
        part(human.f_102810_, morph.f_102810_, BODY, 0, 0);
        part(human.f_102811_, morph.f_102811_, RIGHT_ARM, -5, 2);
        part(human.f_102812_, morph.f_102812_, LEFT_ARM, 5, 2);
        part(human.f_102813_, morph.f_102813_, LEG, -1.9F, 12);
        part(human.f_102814_, morph.f_102814_, LEG, 1.9F, 12);
    }

    private static final float MAX_SCALE = 2f;

    // The vanilla boxes, as {minX, minY, minZ, maxX, maxY, maxZ}.
    private static final float[] BODY = {-4, 0, -2, 4, 12, 2};
    private static final float[] RIGHT_ARM = {-3, -2, -2, 1, 10, 2};
    private static final float[] LEFT_ARM = {-1, -2, -2, 3, 10, 2};
    private static final float[] LEG = {-2, 0, -2, 2, 12, 2};

    private static void part(ModelPart part, ModelPart morph, float[] box, float refX, float refY) {
        // A hidden part, or a morph part with no box, is left as it is.
        float[] mine = part.f_104207_ ? CapeFit.box(morph, false, false) : null;
        if (mine == null) return;
        // Widest horizontal ratio; the vertical one stays between 1 and that.
        float width = Math.max((mine[3] - mine[0]) / (box[3] - box[0]), (mine[5] - mine[2]) / (box[5] - box[2]));
        float depth = Math.max(1, Math.min(width, (mine[4] - mine[1]) / (box[4] - box[1])));
        // Up to 2% growth counts as fitting already.
        if (width <= 1.02f) return;
        if (width > MAX_SCALE || depth > MAX_SCALE) {
            part.f_104207_ = false;
            return;
        }
        PartPose seat = morph.m_233566_();
        part.f_233553_ *= width;
        part.f_233554_ *= depth;
        part.f_233555_ *= width;
        // Moves the part to the morph part's pivot, less the vanilla pivot, then re-centres the
        // scaled box on the morph box's centre.
        part.f_104200_ += seat.f_171405_ - refX + (mine[0] + mine[3]) / 2f - width * (box[0] + box[3]) / 2f;
        // Lines up the scaled box's top with the morph box's top.
        part.f_104201_ += seat.f_171406_ - refY + mine[1] - depth * box[1];
        part.f_104202_ += seat.f_171407_ + (mine[2] + mine[5]) / 2f - width * (box[2] + box[5]) / 2f;
    }
}
