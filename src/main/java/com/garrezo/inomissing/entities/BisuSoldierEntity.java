/*
 * A biscuit soldier fights for an owner and breaks apart when the owner's support ends. Every 20
 * server ticks it checks that the owner exists and either has BiscuitHeiAbility on or this soldier
 * is animated by GeburtstagAbility. If neither holds, it comes apart: it reports the loss to the
 * squad ability, shows crumbling effects and sound scaled to its size, then removes itself. While
 * soft it takes double damage and can be eaten by a player, which also breaks it. For its first 8
 * ticks before rising it can neither move nor attack.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.abilities.SquadAbility;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.bisubisu.BiscuitHeiAbility;
import com.garrezo.inomissing.abilities.bisubisu.BisuHelper;
import com.garrezo.inomissing.abilities.bisubisu.BisuParticles;
import com.garrezo.inomissing.abilities.sorusoru.GeburtstagAbility;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class BisuSoldierEntity extends GashaSoldierEntity {

    public static final float HEALTH = 80f;
    public static final float DAMAGE = 10f;

    private static final int FOOD = 6;
    private static final float SATURATION = 0.6f;

    public static final double FOLLOW_START = 7.5;
    public static final double FOLLOW_STOP = 4.0;

    public BisuSoldierEntity(EntityType<? extends BisuSoldierEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, DAMAGE)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22278_, 0.6)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    public void form(LivingEntity owner, Vec3 at) {
        assemble(owner, at, Integer.MAX_VALUE);
    }

    @Override
    protected double followStart() {
        return FOLLOW_START;
    }

    @Override
    protected double followStop() {
        return FOLLOW_STOP;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client worlds, ticks that are not a multiple of 20, and removed soldiers skip the check,
        // so it runs on ticks 20, 40, 60 and so on.
        if (m_9236_().m_5776_() || f_19797_ % 20 != 0 || m_213877_())
            return;
        LivingEntity owner = m_269323_();

        // With no owner, the soldier ends at once; otherwise either ability keeps it standing.
        if (owner == null || (!BiscuitHeiAbility.isOn(owner) && !GeburtstagAbility.isAnimated(this)))
            comeApart();
    }

    /**
     * Plays the scatter and removes this soldier from the world.
     */
    @Override
    public void comeApart() {
        // Returning once removed means a second call replays no effects and reports no second
        // loss.
        if (!(m_9236_() instanceof ServerLevel level) || m_213877_())
            return;
        LivingEntity owner = m_269323_();
        // The loss is reported only while the owner still has the ability on; if it was switched
        // off, nothing is reported.
        if (owner != null && BiscuitHeiAbility.isOn(owner))
            SquadAbility.lost(owner, BiscuitHeiAbility.INSTANCE.get(), 200);
        // The particles start at mid-height, the position raised by half the soldier's height, and
        // are sized by its height and spawn size.
        BisuParticles.broken(level, m_20182_().m_82520_(0, m_20206_() * 0.5, 0), m_20206_(), AkumaSpawnSize.get(this));
        level.m_5594_(null, m_20183_(), SoundEvents.f_144135_, SoundSource.PLAYERS, 1.4f, 0.7f);
        m_146870_();
    }

    /** Before it has risen and for the first few ticks, the soldier is still taking shape. */
    private boolean moulding() {
        // With tickCount 5 and not risen, this is true; from tickCount 8 on it is false even if
        // the soldier never rises.
        return !isRisen() && f_19797_ < 8;
    }

    @Override
    protected boolean m_6107_() {
        // While moulding, the soldier counts as immobile whatever the parent decides.
        return moulding() || super.m_6107_();
    }

    @Override
    public boolean m_7327_(Entity target) {
        return !moulding() && super.m_7327_(target);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A soft soldier takes 12 from a 6 damage hit.
        return super.m_6469_(source, BisuHelper.isSoft(this) ? amount * 2f : amount);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!BisuHelper.isSoft(this))
            return super.m_6071_(player, hand);
        // Food, sound and removal happen only on the server; the client only reports the
        // interaction result.
        if (!m_9236_().m_5776_()) {
            // Eating gives 6 food and 0.6 saturation.
            player.m_36324_().m_38707_(FOOD, SATURATION);
            m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 1f, 0.9f);
            comeApart();
        }
        return InteractionResult.m_19078_(m_9236_().m_5776_());
    }

    @Override
    protected SoundEvent blowSound() {
        return SoundEvents.f_12317_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_144138_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144135_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        m_5496_(SoundEvents.f_144136_, 0.6f, 0.8f);
    }
}
