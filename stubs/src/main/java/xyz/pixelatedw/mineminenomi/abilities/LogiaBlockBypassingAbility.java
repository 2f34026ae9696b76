// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.LogiaBlockBypassingAbility (plain: a passive that lets the user pass through the blocks it may go through).
package xyz.pixelatedw.mineminenomi.abilities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

public class LogiaBlockBypassingAbility extends PassiveAbility
{
    private boolean bypassing;

    public LogiaBlockBypassingAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
        this.addDuringPassiveEvent(this::bypass);
    }

    /**
     * Whether the user may pass through {@code state}.
     */
    public boolean canGoThrough(BlockState state)
    {
        return false;
    }

    public void spawnParticles(LivingEntity entity)
    {
    }

    private void bypass(LivingEntity entity)
    {
        BlockPos feet = entity.m_20183_();
        boolean inside = this.canGoThrough(entity.m_9236_().m_8055_(feet)) || this.canGoThrough(entity.m_9236_().m_8055_(feet.m_7494_()));
        if (inside)
        {
            entity.f_19794_ = true;
            entity.f_19789_ = 0.0F;
            this.spawnParticles(entity);
        }
        else if (this.bypassing)
        {
            entity.f_19794_ = false;
        }
        this.bypassing = inside;
    }
}
