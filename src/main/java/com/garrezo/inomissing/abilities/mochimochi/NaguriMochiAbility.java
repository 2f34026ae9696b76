/*
 * Fires a repeated barrage of hardened mochi fist projectiles where the user looks. The inherited
 * repeater machinery fires FISTS shots INTERVAL apart and applies the repeater cooldown. The
 * custom shoot logic replaces the default shot so that each one also plays a sound. The continuous
 * phase's start and end events bracket the animation, and each trigger swings the main hand. Use
 * needs the hardening unlock and an extra can-use check from MochiHelper. NPCs run it through the
 * repeater wrapper goal.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.inomissing.entities.projectiles.MochiFistProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

public class NaguriMochiAbility extends RepeaterAbility {

    private static final int FISTS = 10;
    private static final int INTERVAL = 3;
    /**
     * Damage per fist, passed into every projectile the factory builds.
     */
    private static final float DAMAGE = 4f;
    private static final float SPEED = 2.4f;
    private static final float SPREAD = 3f;
    private static final float COOLDOWN = 240f;
    /**
     * One value drives both the haki tooltip and the per-use cost.
     */
    private static final int HAKI = 60;

    public static final RegistryObject<AbilityCore<NaguriMochiAbility>> INSTANCE =
            MissingRegistry.registerAbility("mochi_naguri", "Naguri Mochi", (key, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
                        ImmutablePair.of("The user throws a barrage of square fists of hardened mochi where they are looking. Needs Armament Haki hardening unlocked", null));
                // The damage tooltip shows DAMAGE * 10, which is 40 before scaling. That total
                // assumes every fist lands, and the literal 10 does not follow changes to FISTS.
                return new AbilityCore.Builder(key, name, AbilityCategory.DEVIL_FRUITS, NaguriMochiAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                HakiCost.tooltip(HAKI),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * 10)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_naguri.png"))
                        .setSourceType(SourceType.FIST, SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setUnlockCheck(MochiHelper.afterHardening())
                        .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public NaguriMochiAbility(AbilityCore<NaguriMochiAbility> core) {
        super(core);

        // This check is added on top of the unlock check set at registration.
        this.addCanUseCheck(MochiHelper::hardenedForNpc);
        this.addComponents(this.animationComponent);
        HakiCost.perUse(this, HAKI);
        // The animation starts once for the whole barrage rather than per shot. The end event
        // stops it, so it cannot outlive the continuous phase.
        this.continuousComponent.addStartEvent((entity, ability) -> this.animationComponent.start(entity, MissingAnimations.NAGURI_MOCHI, 34));
        this.continuousComponent.addEndEvent((entity, ability) -> this.animationComponent.stop(entity));
        this.repeaterComponent.addTriggerEvent((entity, ability) -> entity.m_21011_(InteractionHand.MAIN_HAND, true));
        // Every repeater trigger calls shoot instead of the default projectile shot.
        this.setCustomShootLogic(this::shoot);
    }

    private void shoot(LivingEntity entity) {
        // SPREAD adds randomness to each fist's direction, so consecutive fists fan out instead of
        // stacking on one line.
        this.projectileComponent.shoot(entity, SPEED, SPREAD);
        // Pitch is 1.2 plus up to 0.3 of random jitter, so repeated fists do not sound identical.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12391_, SoundSource.PLAYERS, 0.9f, 1.2f + entity.m_217043_().m_188501_() * 0.3f);
    }

    /**
     * The repeater fires this many triggers per use, so 10 fists.
     */
    @Override
    public int getMaxTriggers() {
        return FISTS;
    }

    /**
     * Gap between triggers: with 10 fists, 3 apart, the last shot comes 27 after the first.
     */
    @Override
    public int getTriggerInterval() {
        return INTERVAL;
    }

    /**
     * Applied by the repeater once the barrage is over.
     */
    @Override
    public float getRepeaterCooldown() {
        return COOLDOWN;
    }

    /**
     * A fresh projectile is built for every shot, each carrying the owner, this ability and
     * DAMAGE.
     */
    @Override
    public MochiFistProjectile getProjectileFactory(LivingEntity entity) {
        return new MochiFistProjectile(MissingProjectiles.MOCHI_FIST.get(), entity.m_9236_(), entity, this, DAMAGE, false);
    }
}
