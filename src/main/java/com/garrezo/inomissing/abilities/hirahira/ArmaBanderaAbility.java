/*
 * A one-use bare-handed punch: on its hit, the target gets the softened effect for 10 seconds, and
 * the user plays a short pose, particles and a sound. While the punch is ready, NPC users have
 * their held item set aside, and they get it back when it ends. The tooltip stats are fixed
 * literals here, not values read from the effect.
 */
package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcHands;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The next bare-handed hit softens the enemy's armour and held item: the armour
 * protects less and hits with the held item deal less damage. NPC users put
 * their held item aside while the punch is ready.
 */
public class ArmaBanderaAbility extends PunchAbility {

    private static final float HOLD_TIME = 200.0F;

    private static final float COOLDOWN = 400.0F;

    private static final float PUNCH_DAMAGE = 10.0F;

    /**
     * 200 ticks, shown in the tooltip as 200 / 20 = 10 s.
     */
    public static final int SOFT_TICKS = 20 * 10;

    private static final int POSE_TICKS = 10;

    private static final Component STAT_SOFT = MissingRegistry.stat("hira_softened_for", "Softened For");

    private static final Component STAT_ARMOUR = MissingRegistry.stat("hira_softened_armor", "Enemy Armor");

    private static final Component STAT_HELD = MissingRegistry.stat("hira_softened_held_damage", "Enemy Held Item Damage");

    /**
     * The AI goal only lets the ability be used at close melee range and outside the global
     * cooldown.
     */
    public static final RegistryObject<AbilityCore<ArmaBanderaAbility>> INSTANCE = MissingRegistry.registerAbility("arma_bandera",
            "Arma Bandera", (entry, id) -> new AbilityCore.Builder<>(entry, id, AbilityCategory.DEVIL_FRUITS, ArmaBanderaAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry,
                            Pair.of("The next hit of the user's bare hand makes the enemy's weapon and armor soft like a flag, " +
                                    "their armor protects less and the hits they do with what they hold deal less damage", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (entity, ability) -> new AbilityStat.Builder(STAT_SOFT, SOFT_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_ARMOUR, -50).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_HELD, -50.0F).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/arma_bandera.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.FIST)
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ArmaBanderaAbility(AbilityCore<ArmaBanderaAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // setAside and giveBack are paired on the start and end of the ready state. Removing
        // either would leave an NPC's item hidden or duplicated in its hand.
        this.continuousComponent.addStartEvent((entity, ability) -> NpcHands.setAside(entity)).addEndEvent((entity, ability) -> NpcHands.giveBack(entity));
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity attackTarget, DamageSource damageSource) {
        // Amplifier 0, not ambient, with particles and an icon shown. The user is passed as the
        // source of the effect.
        attackTarget.m_147207_(new MobEffectInstance(MissingEffects.HIRA_SOFTENED.get(), SOFT_TICKS, 0, false, true, true), entity);
        this.animationComponent.start(entity, MissingAnimations.SOFTEN_WEAPON, POSE_TICKS);
        // Particles can only be sent from a server level, so this step is skipped on the client.
        // The burst fills about the upper half of the target's hitbox.
        if (attackTarget.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123796_, attackTarget.m_20185_(), attackTarget.m_20186_() + attackTarget.m_20206_() * 0.6,
                    attackTarget.m_20189_(), 10, attackTarget.m_20205_() * 0.4, attackTarget.m_20206_() * 0.3,
                    attackTarget.m_20205_() * 0.4, 0.02);
        }
        // The sound is played with no excluded player, at the target's position.
        attackTarget.m_9236_().m_5594_(null, attackTarget.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1.2F, 0.8F);
        return true;
    }

    @Override
    public int getUseLimit() {
        // A single hit uses up the punch.
        return 1;
    }

    @Override
    public float getPunchHoldTime() {
        return HOLD_TIME;
    }

    @Override
    public float getPunchDamage() {
        return PUNCH_DAMAGE;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }

}
