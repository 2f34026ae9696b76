/*
 * Runs a timed heal. Use starts a CAST-tick charge, each charge tick can spawn leaf particles and
 * a chewing sound, and the charge's end event decides the outcome. ChargeGuard watches the same
 * charge component: if it reports the chew as not completed, the user gets only a partial cooldown
 * and no healing. Otherwise the user is healed by HEAL, given timed regeneration through
 * TimedStats, and the full cooldown starts. Players may use it at any health, other entities only
 * when hurt, and AI users drive it through the generic ability wrapper goal.
 */
package com.garrezo.inomissing.abilities.yutaiyutaikoala;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Eucalyptus: the user chews eucalyptus leaves over a short cast, which
 * heals them at once and keeps healing them for a few seconds after.
 */
public class EucalyptusAbility extends Ability {

    /**
     * Also fed to ChargeComponent.getTooltip, so the shown cast time follows this value.
     */
    public static final int CAST = 20;           // 1 s chewing

    private static final float HEAL = 8F;        // 4 hearts
    /**
     * Passed with REGEN_TICKS to TimedStats.regenerate. 200 / 40 = 5 is the same number as the
     * tooltip's literal regeneration stat, and 200 ticks / 20 = 10 s is its literal duration, so
     * edit those literals whenever either constant changes.
     */
    private static final int REGEN_EVERY = 40;
    private static final int REGEN_TICKS = 200;  // 10 s
    private static final float COOLDOWN = 600F;  // 30 s

    /**
     * Registers a translation key with an English fallback and wraps it as a translatable
     * component for the stat line.
     */
    private static final Component STAT_HEAL = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.heal", "Heal"));
    private static final Component STAT_REGEN = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.regeneration", "Regeneration"));
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    public static final RegistryObject<AbilityCore<EucalyptusAbility>> INSTANCE = MissingRegistry.registerAbility("eucalyptus", "Eucalyptus",
            (entry, properties) -> new AbilityCore.Builder<>(entry, properties, AbilityCategory.DEVIL_FRUITS, EucalyptusAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry, Pair.of("The user chews a handful of eucalyptus leaves, "
                            + "which heals them and keeps healing them for a few seconds.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CAST),
                            (entity, ability) -> new AbilityStat.Builder(STAT_HEAL, HEAL).withSign("+").withBuff(true).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_REGEN, 5).withSign("+").withBuff(true).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_TIME, 10).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/eucalyptus.png"))
                    .addGoalWrapper(UseAbilityWrapperGoal::new)
                    .build("inomissing"));

    /**
     * The tick event runs the chewing effects during the charge, and the end event applies the
     * outcome once the charge stops.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addTickEvent(this::onChew)
            .addEndEvent(this::onEat);

    // Tracks whether the chew finished; a cut-short chew gets only a partial cooldown.
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

    public EucalyptusAbility(AbilityCore<EucalyptusAbility> core) {
        super(core);

        // Non-players only eat when hurt.
        this.addCanUseCheck((entity, ability) -> {
            // Fails for a non-player at full health, so such a mob never starts chewing; players
            // always pass this check.
            if (!(entity instanceof Player) && !(entity.m_21223_() < entity.m_21233_()))
                return Result.fail(null);
            return Result.success();
        });
        this.addCanUseCheck(KoalaHelper.ANY_FORM);

        this.addComponents(this.chargeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Returns when a charge is already running or when the level's flag check is true; a use
        // that passes both starts exactly one CAST-length charge.
        if (this.chargeComponent.isCharging() || entity.m_9236_().m_5776_())
            return;

        this.chargeComponent.startCharging(entity, CAST);
    }

    private void onChew(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Throttles the effects to one tick in four; if the counter advances once per tick, a
        // 20-tick cast gives about five puffs.
        if (entity.f_19797_ % 4 != 0)
            return;

        // The point starts at the head, moves forward along the facing direction by half the body
        // width, then drops 0.2 on y, so the leaves appear near the mouth.
        Vec3 mouth = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(entity.m_20205_() * 0.5D)).m_82492_(0D, .2D, 0D);
        // Three leaf particles per throttled tick, with a small spread and a speed of 0.02.
        level.m_8767_(new SimpleParticleData(MissingParticles.KOALA_LEAF.get()), mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
                3, 0.1D, 0.05D, 0.1D, 0.02D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 0.6F, 0.9F);
    }

    private void onEat(LivingEntity entity, IAbility ability) {
        // A charge that ended early heals nothing; the guard derives a partial cooldown from
        // COOLDOWN, and the early return skips the full one.
        if (!this.chargeGuard.completed()) {
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            // Healing and regeneration only run when the level is a ServerLevel; the cooldown
            // below starts either way.
            entity.m_5634_(HEAL);
            TimedStats.regenerate(entity, REGEN_EVERY, REGEN_TICKS);
            // Ten particles centred at 0.6 of the body height, spread over half the width and 0.3
            // of the height.
            level.m_8767_(ParticleTypes.f_123748_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6D,
                    entity.m_20189_(), 10, entity.m_20205_() * 0.5D, entity.m_20206_() * 0.3D, entity.m_20205_() * 0.5D, 0D);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 0.8F, 0.8F);
        }

        // The cooldown starts at the swallow, not the first bite.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
