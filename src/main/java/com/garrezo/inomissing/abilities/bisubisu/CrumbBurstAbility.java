/*
 * Turns one use into a short timed sequence. On use it starts the crush animation and the
 * cooldown, and queues crumb puffs at the fist for ticks 1 to 3. At tick 4 it runs thrown, which
 * damages every living target that AkumaAim.ahead returns in the cone ahead and launches two fan
 * volleys of crumbs and chips one tick apart. The size scale is read once at use and carried into
 * every queued step, while the fist position is worked out again each time a step runs.
 */
package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Crushes biscuits and throws the hardened crumbs in a fan ahead, damaging
 * every target close in front of the user.
 */
public class CrumbBurstAbility extends Ability {

    /**
     * REACH is the cone length passed to AkumaAim.ahead, the range shown in the tooltip and the AI
     * goal's max distance. WIDE is the cone width passed with it.
     */
    private static final double REACH = 6.0;
    private static final double WIDE = 2.5;
    private static final float DAMAGE = 12F;
    private static final float COOLDOWN = 240F;
    private static final int POSE = 10;
    /**
     * Tick delay of the throw. The crumb loop fills ticks 1 up to THROWN - 1, so raising this also
     * lengthens the crushing phase.
     */
    private static final int THROWN = 4;

    public static final RegistryObject<AbilityCore<CrumbBurstAbility>> INSTANCE = MissingRegistry.registerAbility(
            "bisu_crumb_burst", "Crumb Burst",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CrumbBurstAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{
                            ImmutablePair.of(
                                    "The user crushes biscuits and throws the hardened crumbs in a fan in front of them, hitting every enemy close ahead.",
                                    null)}))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.CONE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing",
                            "textures/abilities/bisu_crumb_burst.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper((mob, core) ->
                            (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance((float) REACH))
                    .build("inomissing"));

    private final AnimationComponent animationComponent;

    public CrumbBurstAbility(AbilityCore<CrumbBurstAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        this.animationComponent.start(user, MissingAnimations.BISU_CRUMB_BURST, POSE);
        // Read once here, so the queued steps keep this scale even if the user's size changes
        // before they run.
        float dbw = SizeScale.get(user);

        // the crushing: crumbs streaming off the fist
        for (int i = 1; i < THROWN; i++) {
            // Each lambda calls fist(user) when it runs, so the puffs follow the user. With THROWN
            // = 4 this queues two crumbs at each of ticks 1, 2 and 3.
            AkumaTickQueue.runIn(i, () -> BisuParticles.crumbs(level, fist(user), 2, 0.08, 0.01, 0.07F, 0.14F, dbw));
        }

        // and the throw
        AkumaTickQueue.runIn(THROWN, () -> thrown(level, user, dbw));

        // The cooldown starts at use, before the throw, so it still runs if thrown later returns
        // early.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    private static Vec3 fist(LivingEntity user) {
        // The point sits at 70% of the user's height and is pushed forward along the yaw, ignoring
        // pitch, by 0.6 of the body width.
        return user.m_20182_().m_82520_(0, user.m_20206_() * 0.7, 0)
                .m_82549_(Vec3.m_82498_(0F, user.m_146908_()).m_82490_(user.m_20205_() * 0.6));
    }

    private void thrown(ServerLevel level, LivingEntity user, float dbw) {
        // thrown runs several ticks after use, so a user that died or changed level in the
        // meantime gets no damage, particles or sound.
        if (!user.m_6084_() || user.m_9236_() != level) {
            return;
        }

        // The base 12 is scaled once. Each victim's amount then goes through AkumaSize.damage with
        // the user and this ability, so size can change the final value per hit.
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
        for (LivingEntity victim : AkumaAim.ahead(user, REACH, WIDE, INSTANCE.get())) {
            AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(user, INSTANCE.get()), AkumaSize.damage(user, this, damage));
        }

        // the crumbs are sent out by the fan itself, so the shower travels
        // with the throw instead of appearing around it; a second volley one
        // tick behind gives the eye something still in flight
        Vec3 hands = fist(user);
        // 24 is the yaw spread in degrees, and pitch gets 0.4 of it (9.6). The volley is 20
        // crumbs, then 5 chips, at 0.55 blocks per tick, varied between 0.8 and 1.2 times and
        // multiplied by dbw.
        BisuParticles.fan(level, hands, user.m_146908_(), user.m_146909_(), 24, 20, 5, 0.55, dbw);
        // A smaller follow-up volley of 10 crumbs and 3 chips. Aim and fist are read again when it
        // runs, so it follows the way the user has turned.
        AkumaTickQueue.runIn(1, () -> BisuParticles.fan(level, fist(user), user.m_146908_(), user.m_146909_(), 24, 10, 3, 0.55, dbw));

        level.m_5594_(null, user.m_20183_(), SoundEvents.f_144135_, SoundSource.PLAYERS, 1.4F, 1.1F);
    }
}
