/*
 * Runs a timed smoke ability: a use starts the continuous component, whose start, tick and end
 * events share one TimeMarks instance that is fed the continue time. Nothing appears for the first
 * CLOUD ticks. After that, each server tick emits smoke puffs on a ring that widens to the
 * size-scaled reach, and a player user gets one phantom image every two ticks, starting four ticks
 * after the cloud opens. Every EVERY ticks, each living target in reach that the user may fight is
 * haunted. The end event starts the cooldown.
 */
package com.garrezo.inomissing.abilities.nemunemu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.entities.NemuPhantomEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** A continuous ability that breathes out a smoke cloud around the user. The cloud
 *  opens after {@link #CLOUD} ticks and grows to full reach over {@link #GROW} ticks.
 *  A player user also gets {@link #PHANTOMS} phantom images
 *  ({@link com.garrezo.inomissing.entities.NemuPhantomEntity}) placed around them.
 *  Every {@link #EVERY} ticks, enemies inside the cloud are haunted. */
public class OmokageAbility extends Ability
{
    /**
     * Used by both the tooltip and onEnd, so the shown and the applied cooldown stay equal.
     */
    private static final float COOLDOWN = 500.0F;
    /**
     * Base reach in blocks. SizeRule.reach scales it per user for the cloud, the target search and
     * the puff sizes, while the tooltip and the mob goal use it unscaled.
     */
    public static final float RANGE = 5.0F;
    /** Duration (~6s): how long the smoke and phantoms hold. */
    public static final int TICKS = 120;
    /**
     * Sets the angle between images, 360 / 3 = 120 degrees, and the tooltip stat; the spawn loop
     * in onTick itself yields indices 0 to 2.
     */
    public static final int PHANTOMS = 3;
    /**
     * Base ring radius in blocks, multiplied by the user's body size from AkumaSpawnSize.
     */
    private static final double RING = 2.5;
    /**
     * Three times the pulse interval, so a target that stays in the cloud is hit again before its
     * haunt runs out.
     */
    private static final int HAUNT_TICKS = 30;
    private static final int EVERY = 10;
    private static final int GESTURE = 16;
    /** The cloud opens after ~0.4s. */
    public static final int CLOUD = 8;
    /** The cloud takes ~0.5s to reach full spread. */
    private static final double GROW = 10.0;
    /** Smoke puffs emitted per cloud tick once open. */
    private static final int PUFFS = 6;
    private static final Component STAT_PHANTOMS = MissingRegistry.stat("nemu_phantoms", "Images");

    public static final RegistryObject<AbilityCore<OmokageAbility>> INSTANCE = MissingRegistry.registerAbility("nemu_omokage", "Omokage", (id, name) ->
    {
        Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user breathes out a purple smoke where the enemies see people from their past. "
                        + "The view of those inside gets blurry and monsters go after the images instead of the user", null));

        // The advanced tooltip reads the same constants the code uses, and mobs get an area goal
        // that casts when the target is between 0 and RANGE blocks away.
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, OmokageAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                        ContinuousComponent.getTooltip(TICKS),
                        AkumaSourceTooltip.iconless(),
                        (user, ability) -> new AbilityStat.Builder(STAT_PHANTOMS, PHANTOMS).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/nemu_omokage.png"))
                .addGoalWrapper((mob, abilityCore) -> new OneShotGoals.Area<>(mob, abilityCore).setMinDistance(0.0F).setMaxDistance(RANGE))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private final RangeComponent rangeComponent = new RangeComponent(this);

    /**
     * Shared by onStart, which resets it, and onTick, which moves it to the continue time before
     * asking which one-off moments have been passed.
     */
    private final TimeMarks marks = new TimeMarks();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public OmokageAbility(AbilityCore<OmokageAbility> core)
    {
        super(core);

        this.addComponents(this.animationComponent, this.rangeComponent, this.continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // 128 equals TICKS + CLOUD, the tick at which the time given to the last phantom runs out.
        this.continuousComponent.triggerContinuity(entity, 128.0F);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Clears marks from a previous cast so the sound and the phantom steps can fire again in
        // this one.
        this.marks.reset();
        this.animationComponent.start(entity, MissingAnimations.NEMU_OMOKAGE, GESTURE);
    }

    /** Place phantom {@code index} on its ring around the player's current facing;
     *  it isn't spawned where it doesn't fit. */
    private void phantom(ServerLevel level, Player player, int index, int ticks)
    {
        // Degrees to radians (π/180) of the player's yaw plus index × 120, so index 0 sits in
        // front and the others a third and two thirds of a turn around.
        float heading = (player.m_146908_() + index * 360.0F / PHANTOMS) * 0.017453292F;
        double ring = RING * AkumaSpawnSize.body(player, this);
        // The offset (−sin h, cos h) × ring is the horizontal look direction for yaw h; with yaw 0
        // and body size 1 the image lands 2.5 blocks along +z.
        Vec3 spot = player.m_20182_().m_82520_(-Mth.m_14031_(heading) * ring, 0.0, Mth.m_14089_(heading) * ring);

        NemuPhantomEntity phantom = (NemuPhantomEntity) MissingMobs.NEMU_PHANTOM.get().m_20615_(level);
        // A null entity or a spot without room for the phantom's pose dimensions skips this index
        // entirely, with no particles and no retry.
        if (phantom == null || !AkumaRoom.fits(level, phantom, phantom.m_6972_(phantom.m_20089_()), spot))
        {
            return;
        }
        // Gets the remaining ticks, so images spawned later get shorter times.
        phantom.make(player, spot, ticks);
        // Face the user.
        float yaw = (float) (Mth.m_14136_(player.m_20189_() - spot.f_82481_, player.m_20185_() - spot.f_82479_) * 57.2957763671875) - 90.0F;
        phantom.m_146922_(yaw);
        phantom.m_5616_(yaw);
        // Yaw, head yaw and body yaw all get the same value, so the whole image faces the user at
        // spawn.
        phantom.f_20883_ = yaw;
        level.m_7967_(phantom);
        level.m_8767_(ParticleTypes.f_123759_, spot.f_82479_, spot.f_82480_ + 1.0, spot.f_82481_, 6, 0.2, 0.4, 0.2, 0.01);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Only the server spawns entities, particles and effects; on the client the tick returns
        // here.
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        // The marks advance before the early return, so ticks before the cloud opens are still
        // recorded.
        this.marks.at(this.continuousComponent.getContinueTime());
        // t counts ticks since the cloud opened: continue time 8 gives t = 0 and time 18 gives t =
        // 10.
        int t = (int) this.continuousComponent.getContinueTime() - CLOUD;
        if (t < 0)
        {
            return;
        }

        // Sound once when the cloud opens.
        if (this.marks.passed(CLOUD))
        {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215772_, SoundSource.PLAYERS, 0.8F, 1.6F);
        }

        // Spawn one phantom every 2 ticks, starting 4 ticks after the cloud opens.
        for (int offset = 4; offset <= 8; offset += 2)
        {
            // Offsets 4, 6 and 8 map to indices 0, 1 and 2 at continue times 12, 14 and 16, with
            // TICKS − offset = 116, 114 and 112 ticks, so every image ends at tick 128; users that
            // aren't players skip this.
            if (entity instanceof Player player && this.marks.passed(CLOUD + offset))
            {
                this.phantom(level, player, (offset - 4) / 2, TICKS - offset);
            }
        }

        // The cloud grows over GROW ticks; its puffs drift around the user.
        double target = SizeRule.reach(entity, INSTANCE.get(), RANGE) * Math.min(1.0, (t + 1.0) / GROW);
        // Scales puff height and size against the base RANGE, and goes above 1 when SizeRule
        // returns more than RANGE.
        double grown = target / RANGE;
        for (int i = 0; i < PUFFS; ++i)
        {
            // A random angle plus a slow turn that grows with t.
            double a = level.m_213780_().m_188500_() * Math.PI * 2.0 + t * 0.02;
            // Radius between 62% and 100% of the current cloud, keeping puffs in its outer part.
            double r = target * (0.62 + 0.38 * level.m_213780_().m_188500_());
            Vec3 at = entity.m_20182_().m_82520_(Math.cos(a) * r, level.m_213780_().m_188500_() * 3.0 * grown, Math.sin(a) * r);
            // Unit tangent to the circle at angle a, scaled to 0.02, so puffs drift around the
            // user rather than outward.
            Vec3 drift = new Vec3(-Math.sin(a), 0.0, Math.cos(a)).m_82490_(0.02);
            NemuHelper.puff(level, MissingParticles.NEMU_SMOKE, at, drift,
                    (float) ((2.2 + level.m_213780_().m_188500_() * 1.6) * grown), 20);
        }

        // Haunting pulses at t = 0, 10, 20 and so on, that is at continue times 8, 18 and 28.
        if (t % EVERY != 0)
        {
            return;
        }

        // The search radius is the same scaled reach that sizes the cloud.
        for (LivingEntity e : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, (float) SizeRule.reach(entity, INSTANCE.get(), RANGE)))
        {
            // Skips anyone that AkumaAim rules out for this user and ability.
            if (!AkumaAim.mayFight(entity, e, INSTANCE.get()))
            {
                continue;
            }
            // 30-tick haunt with amplifier 0, not ambient, no particles and the icon shown, with
            // the user as the source.
            e.m_147207_(new MobEffectInstance(MissingEffects.NEMU_HAUNTED.get(), HAUNT_TICKS, 0, false, false, true), entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // The cooldown starts only when the continuous phase ends, not on use.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
