/*
 * Runs a three-phase burrow on a continuous component lasting DIVE + UNDER + RISE = 86 ticks. At
 * tick 16 the server-side tick handler applies an effect and a large dirt burst. While underground
 * it scatters small dirt puffs, and at tick 76 it removes the effect and hits everything within
 * RADIUS. The static under() check reads the same continue time, and a Forge event handler uses it
 * to cancel attacks on an entity during the underground window. The cooldown only starts once the
 * continuous component ends.
 */
package com.garrezo.inomissing.abilities.smile.mogu;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Mole Burrow — see {@link MoguSmileForm}. */
@Mod.EventBusSubscriber(modid = "inomissing")
public class MoleBurrowAbility extends Ability {

    public static final int DIVE = 16;               // time to go under
    public static final int UNDER = 60;              // ticks spent underground
    public static final int RISE = 10;               // time to come back up
    /**
     * Both the tooltip and the burst pass this through AkumaAbilityHelper.scaledDamage, so the
     * shown value and the dealt value come from the same scaling.
     */
    public static final float DAMAGE = 6F;
    /**
     * Shared by the tooltip, the mob goal's max distance and the burst's search, so changing it
     * moves all three.
     */
    public static final double RADIUS = 2.5D;
    /**
     * LIFT and PUSH go to AkumaMotion.shoveAway, and only for targets the burst actually hurt.
     */
    private static final double LIFT = 0.8D;
    private static final double PUSH = 0.6D;
    /**
     * Used both for the tooltip and for startCooldown when the continuous component ends.
     */
    private static final float COOLDOWN = 300F;

    /**
     * Mobs use the ability through an area goal that allows any distance from 0 up to RADIUS,
     * matching the burst's reach.
     */
    public static final RegistryObject<AbilityCore<MoleBurrowAbility>> INSTANCE = MissingRegistry.registerAbility("mole_burrow", "Mole Burrow",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MoleBurrowAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user dives into the ground and stays under it for a while, out of reach, then bursts out throwing up everyone around", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(DIVE + UNDER + RISE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(SmileTechniques.icon("mole_burrow"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core)
                            .setMinDistance(0.0F).setMaxDistance((float) RADIUS))
                    .build("inomissing"));

    /**
     * The end event starts the cooldown, so the cooldown begins after the full 86-tick run rather
     * than at use.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick)
            .addEndEvent((el, ab) -> this.cooldownComponent.startCooldown(el, COOLDOWN));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Both components are registered with the ability base so it drives them; the burst's damage
     * always goes through dealDamageComponent.
     */
    public MoleBurrowAbility(AbilityCore<MoleBurrowAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Continue time of this ability on the given entity; partialTicks allows a fractional reading,
     * while under() passes 0.
     */
    public static float time(LivingEntity player, float partialTicks) {
        return AbilityProgress.continueTime(player, INSTANCE.get(), partialTicks);
    }

    /** Out of reach from the end of the dive until the burst. */
    public static boolean under(LivingEntity player) {
        // The window is [16, 76): true from the tick the dive ends up to, but not including, the
        // burst tick, so an attack landing on tick 76 is not cancelled.
        float time = time(player, 0F);
        return time >= DIVE && time < DIVE + UNDER;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the run is active is ignored rather than restarting it.
        if (this.continuousComponent.isContinuous() || !entity.m_20096_()) return;    // on the ground to dig
        this.continuousComponent.startContinuity(entity, DIVE + UNDER + RISE);
    }

    private void onTick(LivingEntity player, IAbility ability) {
        // Effects, particles and damage happen only on the server; client ticks do nothing.
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // Truncated to whole ticks; the equality tests below match single tick values, so the dive
        // and burst steps each run on one tick.
        int t = (int) this.continuousComponent.getContinueTime();
        // Checked in order, so tick 16 takes the dive branch even though under() is already true
        // there; puffs then come on ticks 20, 25 and so on up to 75.
        if (t == DIVE) {
            // The effect lasts UNDER ticks with ambient and visible flags off, and it is also
            // removed explicitly at the burst.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, UNDER, 0, false, false));
            dirt(level, player, 30);
        } else if (t == DIVE + UNDER) {
            player.m_21195_(MobEffects.f_19609_);
            burst(level, player);
        } else if (under(player) && (t % 5) == 0) {
            dirt(level, player, 4);
        }
    }

    private void burst(ServerLevel level, LivingEntity player) {
        // Treats the entities AkumaAim.around returns within RADIUS as living entities through a
        // raw List cast.
        List<LivingEntity> list = (List<LivingEntity>) (List) AkumaAim.around(player, RADIUS, this.getCore());
        for (LivingEntity target : list) {
            // The shove follows only a hit that hurtTarget reports as successful, so a target the
            // hit does not hurt stays in place.
            if (this.dealDamageComponent.hurtTarget(player, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                AkumaMotion.shoveAway(player, target, PUSH, LIFT);
            }
        }
        // 60 particles mark the burst, against 30 at the dive and 4 per puff.
        dirt(level, player, 60);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.5F, 0.6F);
    }

    /**
     * Sends count block particles built from player.m_20075_(), with spreads 0.5, 0.2 and 0.5 and
     * speed 0.15, raised 0.1 on the second coordinate.
     */
    private void dirt(ServerLevel level, LivingEntity player, int count) {
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, player.m_20075_()),
                player.m_20185_(), player.m_20186_() + 0.1D, player.m_20189_(), count, 0.5D, 0.2D, 0.5D, 0.15D);
    }

    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        // This static handler sees every attacked living entity, and it cancels the event whenever
        // under() holds for the entity being attacked.
        if (under(event.getEntity())) {
            event.setCanceled(true);
        }
    }
}
