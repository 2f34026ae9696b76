package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.nuinui.NuiParticles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Prison de soie dont les rangées se tissent depuis le centre jusqu'au rayon, en boucle toutes les 60 ticks.
 **/
public class NuiTapisEntity extends SilkPrisonEntity {

    public NuiTapisEntity(EntityType<? extends NuiTapisEntity> type, Level level) {
        super(type, level);
    }

    public NuiTapisEntity(EntityType<? extends NuiTapisEntity> type, Level level, Vec3 pos, float radius) {
        super(type, level, pos, radius);
    }

    /** distance à l'origine jusqu'à laquelle les rangées sont déjà étalées, en blocs, ou -1 hors de la phase d'étalement **/
    public float row(float partialTick) {
        // The cycle is 60 ticks: rows spread over the first 20, from 0 to the full radius, then
        // nothing for 40. At tick 10 with radius 4 the rows reach 2 blocks.
        float phase = (this.f_19797_ + partialTick) % 60.0F;
        if (this.isUndone() || phase > 20.0F) {
            return -1.0F;
        }
        return this.getRadius() * phase / 20.0F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // row() is only read on the client; the server has no particles to draw.
        float rowValue = this.m_9236_().m_5776_() ? this.row(0.0F) : -1.0F;

        if (rowValue > 0.0F) {
            NuiParticles.row(this.m_9236_(), this.m_20182_(), rowValue);
        }
    }

}
