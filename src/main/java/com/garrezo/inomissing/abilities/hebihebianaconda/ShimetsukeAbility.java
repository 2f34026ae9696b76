package com.garrezo.inomissing.abilities.hebihebianaconda;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Shimetsuke: the user coils round the enemy in front of them and chokes it.
 *
 * Built on {@link HoldAbility}. The prey is kept at a spot just in front of the
 * user; its air drains over {@link #BREATH} ticks, after which it chokes once a
 * second. Every time the prey moves or strikes, the coils squeeze for
 * {@link #SQUEEZE}. The damage of one hold is capped at {@link #MAX_DAMAGE}.
 */
public class ShimetsukeAbility extends HoldAbility
{
    /** Reach of the coils on Hybrid. */
    public static final double REACH_HYBRID = 4.0;

    /** Reach of the coils on Anaconda. */
    public static final double REACH_ANACONDA = 5.3999998569488525;

    /** Height limit for finding the prey in front of the user. */
    public static final double MAX_HEIGHT = 2.5;

    /** Base time to hold, in ticks. */
    public static final int HOLD = 8 * 20;

    /** Damage of one squeeze when the prey struggles. */
    public static final float SQUEEZE = 2.0F;

    /** Minimum ticks between two struggle squeezes. */
    public static final int SQUEEZE_EVERY = 10;

    /** Ticks until the prey's air is gone; after that it chokes once a second. */
    public static final int BREATH = 4 * 20;

    /** Damage of one choke once the air is gone. */
    public static final float CHOKE = 1.0F;

    /** Cap on the coils' damage over one hold. */
    public static final float MAX_DAMAGE = 20.0F;

    /** Blow on the user needed to break free, as shown in the tooltip. */
    public static final float BREAK_FREE = 8.0F;

    /** 24 s. */
    private static final float COOLDOWN = 480.0F;

    /**
     * Tooltip label for how long the hold lasts; the figure shown beside it is a fixed 8 s and
     * does not include the extra time on freshly bitten prey.
     */
    private static final Component STAT_HOLD = MissingRegistry.stat("shimetsuke_hold", "Held");

    private static final Component STAT_REACH = MissingRegistry.stat("shimetsuke_reach", "Reach");

    private static final Component STAT_SQUEEZE = MissingRegistry.stat("shimetsuke_squeeze", "Damage per Struggle");

    private static final Component STAT_BREAK = MissingRegistry.stat("shimetsuke_break_free", "Blow to Break Free");

    /**
     * The damage line shows MAX_DAMAGE, the most one hold can deal, and the reach line shows both
     * forms, Hybrid first.
     */
    public static final RegistryObject<AbilityCore<ShimetsukeAbility>> INSTANCE = MissingRegistry.registerAbility("shimetsuke", "Shimetsuke", (id, name) ->
        new AbilityCore.Builder<ShimetsukeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ShimetsukeAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user winds their long body round the enemy in front of them and slowly chokes it. Every time it moves or strikes the"
                    + " coils tighten and it runs out of breath. Only a strong blow on the user makes them let go."
                    + " Use the ability again to let it go", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                (e, a) -> new AbilityStat.Builder(STAT_HOLD, 8).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)),
                SizeTooltips.damageLine(STAT_SQUEEZE, SQUEEZE),
                (e, a) -> new AbilityStat.Builder(STAT_BREAK, BREAK_FREE).build().getStatDescription(),
                (e, a) -> new AbilityStat.Builder(STAT_REACH, (float) REACH_HYBRID, (float) REACH_ANACONDA)
                    .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/shimetsuke.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.PHYSICAL)
            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(4.0F))
            .build("inomissing"));

    /** Every prey currently held, so its struggles reach the holder. */
    private static final Map<LivingEntity, ShimetsukeAbility> HELD = new WeakHashMap<>();

    /** Where the prey is kept during the hold. */
    private Vec3 spot = Vec3.f_82478_;

    /**
     * Damage dealt so far in the current hold, counted before scaling; squeeze stops adding once
     * it reaches MAX_DAMAGE.
     */
    private float dealt;
    /** Continue time of the last struggle squeeze. */
    private int lastSqueeze;
    /** The prey moved or struck since the last hold tick. */
    private boolean struggled;
    /** The prey has been carried to the spot at least once. */
    private boolean placed;

    public ShimetsukeAbility(AbilityCore<ShimetsukeAbility> core)
    {
        // The message key is what the user sees when no prey is found in front of them.
        super(core, COOLDOWN, "ability.inomissing.anaconda_no_prey");
        this.addCanUseCheck(AnacondaHelper.EITHER_POINT);
    }

    public static boolean isHolding(LivingEntity player)
    {
        return Techniques.isRunning(player, INSTANCE.get());
    }

    /**
     * Marks the prey as struggling; its holder squeezes on the next hold tick.
     */
    public static void struggled(LivingEntity target)
    {
        // Only prey registered by onHoldStart is found here; a hit on any other entity does
        // nothing.
        ShimetsukeAbility ability = HELD.get(target);
        if (ability != null)
        {
            ability.struggled = true;
        }
    }

    @Override
    @Nullable
    protected LivingEntity target(LivingEntity player)
    {
        // Reach depends on the current form, REACH_HYBRID or REACH_ANACONDA; MAX_HEIGHT limits how
        // far above or below the prey may be.
        return inFront(player, this.getCore(), AnacondaHelper.reach(player, REACH_HYBRID, REACH_ANACONDA), MAX_HEIGHT);
    }

    /**
     * Held longer on prey freshly bitten by Kamiyose.
     */
    @Override
    protected float holdTime(LivingEntity player, LivingEntity target)
    {
        // Fresh Kamiyose prey gets 40 extra ticks, so 160 + 40 = 200 ticks (10 s).
        return HOLD + (KamiyoseAbility.freshlyBitten(player, target) ? 2 * 20 : 0);
    }

    @Override
    protected boolean holds(LivingEntity player)
    {
        return AnacondaHelper.isEither(player);
    }

    @Override
    protected void onHoldStart(LivingEntity player)
    {
        this.dealt = 0;
        // Starting one interval back lets the first struggle squeeze at once: run 0 minus -10 is
        // 10, which meets SQUEEZE_EVERY.
        this.lastSqueeze = -SQUEEZE_EVERY;
        this.struggled = false;
        // The first carry only moves the prey to the spot, so that move must not count as a
        // struggle.
        this.placed = false;
        if (this.held != null)
        {
            // Keep the prey just in front of the user, at most as far as it already was.
            Vec3 front = AkumaAim.facing(player);
            // The gap puts the two bodies side by side plus a margin, for example 0.3 + 0.3 + 0.5
            // = 1.1 blocks for two 0.6-wide entities at normal size. A larger user widens the
            // margin, but it never drops below 0.5.
            double middle = player.m_20205_() / 2.0 + this.held.m_20205_() / 2.0 + 0.5 * Math.max(1.0F, SizeScale.outsideForm(player));
            // Taking the smaller of the gap and the current distance means prey that is already
            // closer is never pushed away.
            Vec3 from = player.m_20182_().m_82549_(front.m_82490_(Math.min(middle, this.held.m_20270_(player))));
            // The prey keeps its own height, so it is not lifted or dropped to the user's feet.
            this.spot = new Vec3(from.f_82479_, this.held.m_20186_(), from.f_82481_);
            // Registering the prey lets struggled() reach this hold; onHoldEnd removes it again.
            HELD.put(this.held, this);
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.2F, 0.5F);
    }

    @Override
    @Nullable
    protected Vec3 carryTo(LivingEntity player, LivingEntity target)
    {
        // Offset of the prey from the spot, used to spot any drift since the last tick.
        Vec3 off = target.m_20182_().m_82546_(this.spot);
        // Moving off the spot sideways or upwards counts as a struggle.
        if (this.placed && (off.f_82479_ * off.f_82479_ + off.f_82481_ * off.f_82481_ > 0.0025 || off.f_82480_ > 0.15))
        {
            // The limits are 0.05 blocks sideways (0.0025 is 0.05 squared) or 0.15 blocks upwards;
            // sinking never counts.
            this.struggled = true;
        }
        this.placed = true;
        // Prey beyond the reach plus a margin is let go.
        return target.m_20270_(player) > SizeRule.reach(player, INSTANCE.get(), AnacondaHelper.reach(player, REACH_HYBRID, REACH_ANACONDA) + 2.0)
            ? null : this.spot;
    }

    @Override
    protected void onHold(LivingEntity player, LivingEntity target, ServerLevel world)
    {
        // The prey cannot rise or move sideways.
        AbilityHelper.setDeltaMovement(target, 0, Math.min(0, target.m_20184_().f_82480_), 0);
        target.m_147207_(new MobEffectInstance(MissingEffects.COBRA_COILED.get(), 5, 0, false, false, true), player);
        player.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 0, false, false, false));

        // Time the hold has run, in ticks; both the air drain and the choke timing are based on
        // it.
        int run = (int) this.continuousComponent.getContinueTime();
        // The prey's air drains to nothing over BREATH ticks.
        target.m_20301_(Math.max(0, target.m_6062_() - target.m_6062_() * run / BREATH));

        // A struggle squeezes at most once every SQUEEZE_EVERY ticks; the flag is spent either way.
        if (this.struggled && run - this.lastSqueeze >= SQUEEZE_EVERY)
        {
            // The flag is cleared after this block whether or not a squeeze fired, so struggles
            // during the wait are not saved up.
            this.lastSqueeze = run;
            this.squeeze(player, target, world, SQUEEZE);
        }
        this.struggled = false;

        // Once the air is gone, choke once a second.
        if (run > BREATH && (run - BREATH) % 20 == 0)
        {
            // With BREATH at 80, chokes fall on runs 100, 120, 140 and so on; run 80 itself is
            // skipped because the test is strictly greater than.
            this.squeeze(player, target, world, CHOKE);
        }
    }

    /** One squeeze, capped so a hold never deals more than MAX_DAMAGE. */
    private void squeeze(LivingEntity player, LivingEntity target, ServerLevel world, float amount)
    {
        // The hit is clipped to the damage that is left, for example 20 - 19 = 1 even when the
        // squeeze is worth 2.
        float hit = Math.min(amount, MAX_DAMAGE - this.dealt);
        if (hit <= 0)
        {
            return;
        }
        if (this.dealDamageComponent.hurtTarget(player, target, AkumaAbilityHelper.scaledDamage(hit)))
        {
            // Only hits that land count toward the cap; a blocked hit leaves the remaining damage
            // unchanged.
            this.dealt += hit;
            // Clearing the movement stops knockback from carrying the prey off the spot.
            AbilityHelper.setDeltaMovement(target, 0, 0, 0);
            ParticleBursts.burst(world, MissingParticles.ANACONDA_GASP,
                target.m_20185_(), target.m_20188_(), target.m_20189_(), 3, 0.15, 0.1, 0.15, 0.02);
            world.m_5594_(null, target.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 0.8F, 0.4F);
        }
    }

    @Override
    protected void onHoldEnd(LivingEntity player, @Nullable LivingEntity target)
    {
        if (target != null)
        {
            // Removing the effect now means the prey does not keep it for up to 5 more ticks.
            // Without a target there is no entry to remove.
            target.m_21195_(MissingEffects.COBRA_COILED.get());
            HELD.remove(target);
        }
    }
}
