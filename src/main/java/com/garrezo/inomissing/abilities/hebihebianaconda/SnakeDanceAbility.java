/*
 * Runs a timed dance: a use pays Haki unless Observation Haki's aura is already running, then
 * starts the continuous component for TICKS, and the cooldown begins only when that run ends. The
 * static helpers work on any entity: isDancing reports whether the dance is running, slips decides
 * whether a given hit is dodged, and slipped sidesteps the user and applies the short dodge
 * effect. The same Haki-or-observing rule gates both use and the greyed slot.
 */
package com.garrezo.inomissing.abilities.hebihebianaconda;

import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiAuraAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Snake Dance: the user reads blows with Observation Haki and sways, so melee
 * blows and projectiles miss them for a while. Explosions still hit.
 *
 * Costs Haki unless Observation Haki is already running.
 */
public class SnakeDanceAbility extends Ability
{
    /** Dance duration in ticks (4 s). */
    public static final int TICKS = 4 * 20;

    /** 18 s. */
    private static final float COOLDOWN = 360.0F;

    /** The Haki spent per use. */
    private static final int HAKI = 100;

    /** Melee reach within which a direct blow is dodged. */
    private static final double MELEE = 4.0;

    /**
     * The tooltip shows a fixed 4 s, which is not read from TICKS, so changing TICKS means
     * changing this number too.
     */
    private static final Component STAT_TIME = MissingRegistry.stat("snake_dance_time", "Dodging");

    /**
     * Advanced tooltip line, prefixed with the green colour code, naming the Observation Haki
     * requirement.
     */
    private static final AbilityDescriptionLine.IDescriptionLine OBSERVATION = AbilityDescriptionLine.IDescriptionLine.of(
        Component.m_237113_("§a").m_7220_(Component.m_237115_(MissingRegistry.registerAbilityName("snake_dance_mastery",
            "Needs Observation Haki mastery"))));

    public static final RegistryObject<AbilityCore<SnakeDanceAbility>> INSTANCE = MissingRegistry.registerAbility("snake_dance", "Snake Dance", (id, name) ->
        new AbilityCore.Builder<SnakeDanceAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SnakeDanceAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user reads the blows with Observation Haki and sways their body like a dance, so every blow and projectile misses them"
                    + " for a while. Explosions still hit. Needs Observation Haki unlocked", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                OBSERVATION,
                HakiCost.tooltip(HAKI),
                (e, a) -> new AbilityStat.Builder(STAT_TIME, 4).withUnit(Component.m_237113_("s")).build().getStatDescription())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/snake_dance.png"))
            .setUnlockCheck(AnacondaHelper.afterObservation())
            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(4.0F))
            .build("inomissing"));

    /**
     * The cooldown is started from the end event, so it counts from when the dance stops rather
     * than from when it is used.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
        .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

    /** Ticks of the dodge effect after each sidestep. */
    public static final int DODGE_TICKS = 8;

    /**
     * Sideways speed given by one sidestep, in blocks per tick.
     */
    private static final double SIDESTEP = 0.35;

    public SnakeDanceAbility(AbilityCore<SnakeDanceAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(AnacondaHelper.EITHER_POINT);
        this.addCanUseCheck(AnacondaHelper::observantForNpc);
        // Passes outright while Observation Haki's aura runs; otherwise the result is whatever
        // HakiCost.canPay says.
        Ability.ICanUseEvent dance = (entity, ability) -> observing(entity) ? Result.success() : HakiCost.canPay(entity, ability);
        this.addCanUseCheck(dance);
        // The same check object is handed to GreyedSlots, so the slot state and the use check
        // follow one rule.
        GreyedSlots.unless(this, dance);
        this.addUseEvent(this::onUseEvent);
    }

    private static boolean observing(LivingEntity entity)
    {
        // True only while the Kenbunshoku aura ability is running for this entity.
        return Techniques.isRunning(entity, KenbunshokuHakiAuraAbility.INSTANCE.get());
    }

    public static boolean isDancing(LivingEntity player)
    {
        return Techniques.isRunning(player, INSTANCE.get());
    }

    /**
     * Whether the dance dodges this hit: any projectile, or a direct blow from
     * an attacker within melee reach. Tagged damage such as explosions and
     * damage without an attacker get through.
     */
    public static boolean slips(LivingEntity entity, DamageSource source)
    {
        // Damage carrying either of these two tags, or with no causing entity, is never dodged.
        if (source.m_269533_(DamageTypeTags.f_268738_) || source.m_269533_(DamageTypeTags.f_268415_)
            || source.m_7639_() == null)
        {
            return false;
        }
        // Any projectile as the direct entity is dodged, whatever the distance.
        if (source.m_7640_() instanceof Projectile || source.m_7640_() instanceof NuProjectileEntity)
        {
            return true;
        }
        // A melee blow counts only when the direct entity is the attacker itself; the limit adds
        // half of each width, so two entities 0.6 wide give 4.0 + 0.3 + 0.3 = 4.6 blocks.
        return source.m_7640_() == source.m_7639_()
            && source.m_7639_().m_20270_(entity) <= MELEE + source.m_7639_().m_20205_() / 2.0 + entity.m_20205_() / 2.0;
    }

    /**
     * Sidesteps the user, alternating sides, and applies a short dodge effect;
     * does nothing while the previous dodge is still running.
     */
    public static void slipped(LivingEntity player)
    {
        // While the dodge effect is active, no new sidestep or effect is applied, so at most one
        // sidestep lands per DODGE_TICKS window.
        if (player.m_21023_(MissingEffects.ANACONDA_DODGE.get()))
        {
            return;
        }
        // Picks the side from the tick count: ticks 0–7 give 0, ticks 8–15 give 1, and tick 20
        // gives 20 / 8 = 2, so 0 again; the side is also stored as the effect's amplifier.
        int side = player.f_19797_ / DODGE_TICKS % 2;
        player.m_7292_(new MobEffectInstance(MissingEffects.ANACONDA_DODGE.get(), DODGE_TICKS, side, false, false, false));
        // The direction from yaw minus 90 degrees is horizontal and at right angles to the facing,
        // scaled by +0.35 or -0.35 depending on the side.
        Vec3 step = Vec3.m_82498_(0, player.m_146908_() - 90.0F).m_82490_(side == 0 ? SIDESTEP : -SIDESTEP);
        // The vertical speed is kept, so a jump or a fall carries on through the sidestep.
        AbilityHelper.setDeltaMovement(player, step.f_82479_, player.m_20184_().f_82480_, step.f_82481_);
        // Particles and sound are sent only when running on the server level.
        if (player.m_9236_() instanceof ServerLevel world)
        {
            ParticleBursts.burst(world, MissingParticles.ANACONDA_SCALE,
                player.m_20185_(), player.m_20227_(0.5), player.m_20189_(), 6, 0.4, 0.4, 0.4, 0.05);
            world.m_5594_(null, player.m_20183_(), SoundEvents.f_12315_, SoundSource.PLAYERS, 0.8F, 1.3F);
        }
    }

    private void onUseEvent(LivingEntity player, IAbility ability)
    {
        // Using the ability while the dance is already running returns early, so Haki is not
        // charged twice.
        if (this.continuousComponent.isContinuous())
        {
            return;
        }
        // Matches the use check: Haki is paid only when the Observation aura is not running.
        if (!observing(player))
        {
            HakiCost.pay(player, HAKI);
        }
        // Starts the 80-tick (4 s) run.
        this.continuousComponent.startContinuity(player, TICKS);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11674_, SoundSource.PLAYERS, 1.0F, 0.7F);
    }
}
