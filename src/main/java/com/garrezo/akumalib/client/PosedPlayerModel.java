package com.garrezo.akumalib.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;

/**
 * The model the player renderers draw players with: the vanilla player model, whose set-up is
 * followed by the poses registered on {@link PlayerPoses}; the outer layer (sleeves, trousers,
 * jacket, hat) then follows the posed limbs again.
 */
final class PosedPlayerModel extends PlayerModel<AbstractClientPlayer> {
    PosedPlayerModel(ModelPart root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void m_6973_(AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        super.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Poses run after the vanilla set-up so they override it rather than being overwritten by
        // it.
        PlayerPoses.apply(player, this);
        // Each outer-layer part copies its posed limb; without this the sleeves, trousers, jacket
        // and hat would keep the vanilla pose.
        this.f_103376_.m_104315_(this.f_102814_);
        this.f_103377_.m_104315_(this.f_102813_);
        this.f_103374_.m_104315_(this.f_102812_);
        this.f_103375_.m_104315_(this.f_102811_);
        this.f_103378_.m_104315_(this.f_102810_);
        this.f_102809_.m_104315_(this.f_102808_);
    }
}
