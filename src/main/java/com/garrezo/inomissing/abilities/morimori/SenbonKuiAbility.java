/*
 * Builds and registers a charged area attack. Using it on the server starts a pose animation and a
 * short charge, and the charge's end event runs stakes(). stakes() spawns a stakes entity sized to
 * the user and hurts every living entity the filter accepts within a size-scaled sphere around the
 * user's mid-body. Each target that is actually hurt is made to bleed and is shoved away. The
 * static INSTANCE builds the tooltip from the same constants the effect uses, so a change to any
 * of them shows up in both.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MoriStakesEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Senbon Kui</b>: sharp wooden stakes burst out of the user's whole body after a short charge,
 * hitting every enemy in sight around the user, making them bleed and shoving them back (an AOE, no lock-on).
 */
public class SenbonKuiAbility extends Ability {

    /**
     * RADIUS is the base reach before SizeRule.reach scales it, and the AI goal's unscaled maximum
     * distance; DAMAGE goes through scaledDamage for both the tooltip and the hit.
     */
    private static final float RADIUS = 4.5F, DAMAGE = 28F;
    /**
     * 20 ticks per second gives 100 ticks; the tooltip's bleed stat hard-codes 5 seconds, so the
     * two must be changed together.
     */
    private static final int BLEED_TICKS = 20 * 5;
    private static final float COOLDOWN = 240F;

    /**
     * Charge length in ticks, used both by startCharging and by the charge tooltip.
     */
    public static final int KEY_TICK = 3;
    /**
     * Length handed to the animation, which is longer than the 3-tick charge.
     */
    private static final int POSE_TICKS = 10;

    private static final Component STAT_BLEED = MissingRegistry.stat("mori_bleeding", "Bleeding");

    public static final RegistryObject<AbilityCore<SenbonKuiAbility>> INSTANCE =
            MissingRegistry.registerAbility("senbon_kui", "Senbon Kui", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SenbonKuiAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("Sharp wooden stakes burst out of the user's whole body, hitting every enemy around, making them bleed and throwing them back.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ChargeComponent.getTooltip((float) KEY_TICK),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                    (e, ab) -> new AbilityStat.Builder(STAT_BLEED, 5F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/senbon_kui.png"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.PHYSICAL)
                            .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0F).setMaxDistance(RADIUS))
                            .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The charge's end event is the only path into stakes(), so the burst happens when charging
     * finishes, not at use.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent((entity, ability) -> stakes(entity));

    public SenbonKuiAbility(AbilityCore<SenbonKuiAbility> core) {
        super(core);
        this.addComponents(animationComponent, castComponent);
        this.addCanUseCheck(MoriHelper::notAsSapling);
        this.addUseEvent(this::onUse);
    }

    public void onUse(LivingEntity entity, IAbility ability) {
        // Runs only on the server, and ignores a use while already charging so an active charge is
        // not restarted.
        if (entity.m_9236_().m_5776_() || castComponent.isCharging()) return;

        animationComponent.start(entity, MissingAnimations.MORI_SENBON_KUI, POSE_TICKS);
        castComponent.startCharging(entity, (float) KEY_TICK);
    }

    private void stakes(LivingEntity entity) {
        // The user may have died or changed side during the charge, so the end event checks the
        // server level and liveness again.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) return;

        double dist = SizeRule.reach(entity, this.getCore(), RADIUS);
        // The sphere's centre is the user's mid-height, so reach is measured from the body's
        // middle rather than the feet.
        Vec3 centre = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
        // The stakes entity gets height / 1.8, so a user 1.8 blocks tall gives 1.0 and a user 3.6
        // tall gives 2.0.
        level.m_7967_(new MoriStakesEntity(MissingProjectiles.MORI_STAKES.get(), entity, entity.m_20206_() / 1.8F));

        // The box inflated by dist is only a coarse query; the filter keeps entities whose hitbox
        // comes within dist of the centre (for dist 4.5, squared distance ≤ 20.25), that the user
        // may fight and can see.
        for (LivingEntity foe : level.m_6443_(LivingEntity.class, new AABB(centre, centre).m_82400_(dist),
                l -> l.m_20191_().m_272282_(centre) <= dist * dist
                        && AkumaAim.mayFight(entity, l, this.getCore())
                        && entity.m_142582_(l))) {
            // Bleeding and shove apply only when hurtBurst reports that the hit landed.
            if (AkumaAbilityHelper.hurtBurst(foe, TechniqueSource.of(entity, this.getCore()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)))) {
                MoriHelper.bleed(foe, BLEED_TICKS, entity);
                // Horizontal direction from user to target, with the vertical part zeroed so the
                // shove's lift comes only from shoveAlong.
                Vec3 shoveDir = foe.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
                // A target standing almost exactly above or below the user gives a near-zero
                // vector (length² ≤ 0.0001), so the user's look direction is used instead.
                AkumaMotion.shoveAlong(foe, shoveDir.m_82556_() > 1.0E-4 ? shoveDir : entity.m_20154_(), 0.8, 0.3);
            }
        }

        ParticleBursts.burst(level, MissingParticles.MORI_BARK, centre.f_82479_, centre.f_82480_, centre.f_82481_,
                30, dist * 0.3, entity.m_20206_() * 0.3, dist * 0.3, 0.1);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12630_, SoundSource.PLAYERS, 1.6F, 0.6F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12514_, SoundSource.PLAYERS, 1.2F, 0.7F);
        // The cooldown starts here, after the burst, not when the ability is used.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
