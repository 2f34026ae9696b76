package com.garrezo.inomissing.animations;

import com.garrezo.inomissing.client.SeiryuPose;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.SeiryuHybridModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class SeiryuPosesAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>>
{

    /**
     * The id's type parameter ties it to this animation class.
     */
    public SeiryuPosesAnimation(AnimationId<SeiryuPosesAnimation> id)
    {
        super(id);

        // Con el morfo híbrido de Seiryu activo se posa su modelo parcial y se copia
        // esa postura al modelo del jugador; el propio modelo híbrido se omite.
        setAnimationAngles((entity, modelPart, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
        {
            // Skipping the hybrid model keeps posePlayer from being applied to the model that
            // supplies the pose.
            if (modelPart instanceof SeiryuHybridModel)
                return;
            if (MissingMorphs.SEIRYU_HYBRID.get().isActive(entity)
                    && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.SEIRYU_HYBRID.get()) instanceof SeiryuHybridModel modelCopy)
            {
                // The fractional part of ageInTicks, for example 10.25 gives 0.25. This is valid
                // for non-negative ages.
                float partialTicks = ageInTicks - (int)ageInTicks;
                SeiryuPose.poseHybrid(entity, modelCopy, partialTicks);
                modelCopy.posePlayer(modelPart);
            }
        });
    }

}
