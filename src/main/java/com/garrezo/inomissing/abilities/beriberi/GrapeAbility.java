package com.garrezo.inomissing.abilities.beriberi;

import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.client.BeriGrapeSteer;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.network.BeriDodgePacket;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Splits the body into berry balls that move aside from hits. Each dodge makes the split end
 * sooner, and while split the body can rise over the ground and falls slowly.
 */
public class GrapeAbility extends MorphAbility
{
    /** Longest the split lasts, in ticks. */
    private static final float HOLD = 400F;
    /** Cooldown after the split, in ticks. */
    private static final float COOLDOWN = 200F;

    /** Attack damage added while bunched. */
    private static final double FIST = 2D;

    /** Fastest a split body falls, in blocks per tick. */
    private static final double FALL = 0.12D;

    /** Highest the body rises over the ground, in blocks, before size scaling. */
    public static final double HEIGHT = 5D;

    /** Climb and crouch-descent speed, in blocks per tick. */
    public static final double LIFT = 0.2D;

    /** Ticks taken off the split by a dodge. */
    public static final int DODGE_COST = 20;
    /** Least ticks between two dodges that cost time. */
    private static final int DODGE_GAP = 10;

    /**
     * The two UUIDs differ only in the last digit, and each names one modifier so that putting it
     * again replaces the old one.
     */
    private static final UUID SPEED_ID = UUID.fromString("8e2b4c71-3d5a-4f60-9b17-c2a4e6f80b31");
    private static final UUID FIST_ID = UUID.fromString("8e2b4c71-3d5a-4f60-9b17-c2a4e6f80b32");

    /**
     * STAT_TIME shows HOLD / 20, so 400 ticks reads as 20 s.
     */
    private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");
    private static final Component STAT_FIST = MissingRegistry.stat("beri_fist", "Fist Damage");
    private static final Component STAT_DODGE = MissingRegistry.stat("beri_dodge_cost", "Time Lost per Dodge");
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    /** Tooltip line for the scattered mode, which can't attack. */
    private static final Component NO_BLOWS = Component.m_237115_(MissingRegistry.registerAbilityName("beri_grape.no_blows", "Can't attack, shots go through"));

    /**
     * The description lines are texts 0 to 4; 3 is shown only for bunched and 4 only for
     * scattered.
     */
    public static final RegistryObject<AbilityCore<GrapeAbility>> INSTANCE = MissingRegistry.registerAbility("beri_grape", "Grape", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {ImmutablePair.of("The user splits their body into lots of berry balls, the balls move aside from every hit by hand or with a weapon, even blades and Armament Haki, but each dodge makes the split end sooner", null),
                ImmutablePair.of("They rise up to 5 blocks over the ground while jump is held, crouching takes them down, and they fall slowly", null),
                ImmutablePair.of("All the parts of the body must be back to split, while split the other abilities take their balls out of the bunch and they come back to it", null),
                ImmutablePair.of("The balls stay bunched. The user can still hit with their fists", null),
                ImmutablePair.of("The balls scatter. Arrows and shots miss too, but the user can't attack", null)});
        return new AbilityCore.Builder<GrapeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GrapeAbility::new)
            .addDescriptionLine(description)
            .addGoalWrapper((mob, core) -> (new OneShotGoals.ActiveGuard<>(mob, core)).setMinDistance(5).setMaxDistance(8))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/beri_grape.png"))
            .build("inomissing");
    });

    /**
     * Changing mode while split swaps the morph and the stats at once.
     */
    private final AltModeComponent<GrapeMode> modeComponent = new AltModeComponent<>(this, GrapeMode.class, GrapeMode.BUNCHED)
            .addChangeModeEvent((entity, ability, newMode) -> {
                // The display name follows the mode whether or not the body is split.
                GrapeMode to = (GrapeMode) newMode;
                this.setDisplayName(to.displayName);

                // The morph and stats are only swapped when split and on the server; when not
                // split, the mode just takes effect at the next start.
                if (this.continuousComponent.isContinuous() && !entity.m_9236_().m_5776_())
                {
                    // Swap the morph to the new mode's form.
                    this.morphComponent.stopMorph(entity);
                    // The old morph is stopped first so the new form replaces it and doesn't stack
                    // with it.
                    this.morphComponent.startMorph(entity, morphOf(to));
                    this.shape(entity, to);
                    BeriHelper.burst((ServerLevel) entity.m_9236_(), entity.m_20182_().m_82520_(0D, 0.9D, 0D), 14, 0.5D);
                }

                // Always allows the change.
                return true;
            });

    @Override
    public void appendDescription(Player entity, AbilityTooltip tooltip)
    {
        // Each page shows the stats of its own mode.
        ModeTooltips.pages(this, entity, tooltip, modeComponent, mode -> mode.displayName, mode -> ModeTooltips.text("inomissing", "beri_grape", new int[] {0, 1, 2, mode == GrapeMode.BUNCHED ? 3 : 4}),
                mode -> new AbilityDescriptionLine.IDescriptionLine[] {
                        (user, abl) -> new AbilityStat.Builder(STAT_DODGE, 1F).withUnit(Component.m_237113_("s")).withBuff(false).build().getStatDescription(),
                        (user, abl) -> new AbilityStat.Builder(STAT_TIME, HOLD / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (user, abl) -> new AbilityStat.Builder(STAT_SPEED, (int) Math.round(mode.slow * 100D)).withSign("-").withUnit(Component.m_237113_("%")).withBuff(false).build().getStatDescription(),
                        (user, abl) -> mode == GrapeMode.BUNCHED
                                ? new AbilityStat.Builder(STAT_FIST, 3F).withBuff(true).build().getStatDescription()
                                : NO_BLOWS.m_6881_().m_130940_(ChatFormatting.RED)});
    }

    /**
     * Starts far in the past so the first dodge always costs time; half of MIN_VALUE keeps now
     * minus this from overflowing.
     */
    private long lastDodge = Long.MIN_VALUE / 2;

    /** Climb direction set for a non-player user; null means no steering. */
    @Nullable
    private Integer steer;

    public GrapeAbility(AbilityCore<GrapeAbility> core)
    {
        super(core);
        // Splitting needs part 15 home; once split the slot stays usable so the split can be
        // ended.
        GreyedSlots.silentlyUnless(this, (user, ability) -> !isSplit() && !BeriBody.home(user, 15) ? Result.<Component>fail(null) : Result.success());
        this.addComponents(this.modeComponent);

        // A mob picks its mode from its target's weapon before splitting.
        this.addUseEvent(10, (user, ability) -> {
            if (!(user instanceof Player) && !this.continuousComponent.isContinuous() && user instanceof Mob mob && mob.m_5448_() != null)
            {
                // A target holding a bow or gun makes the mob scatter, since scattered balls also
                // let shots miss.
                GrapeMode mode = ItemsHelper.isBowOrGun(mob.m_5448_().m_21205_()) ? GrapeMode.SCATTERED : GrapeMode.BUNCHED;
                this.modeComponent.setMode(user, mode);
            }
        });

        this.continuousComponent.addStartEvent(this::onStart);
        this.continuousComponent.addTickEvent(this::onTick);
        this.continuousComponent.addEndEvent(this::onEnd);
    }

    /** The morph for the given mode. */
    private static MorphInfo morphOf(GrapeMode mode)
    {
        return mode == GrapeMode.SCATTERED ? MissingMorphs.BERI_GRAPE_SCATTERED.get() : MissingMorphs.BERI_GRAPE.get();
    }

    public GrapeMode getMode()
    {
        return this.modeComponent.getCurrentMode();
    }

    @Nullable
    public static GrapeAbility of(LivingEntity entity)
    {
        // Gives null when the entity has no ability data; the cast fails if the equipped ability
        // isn't a GrapeAbility.
        return AbilityCapability.get(entity).map((data) -> (GrapeAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
    }

    /**
     * Shows the balls parting where a hit landed and takes {@link #DODGE_COST} ticks off the split,
     * at most once per {@link #DODGE_GAP} ticks.
     */
    public void dodge(LivingEntity entity, DamageSource source)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        // The direct entity, such as an arrow, is used first; the owner is only the fallback.
        Entity attacker = source.m_7640_() != null ? source.m_7640_() : source.m_7639_();
        AABB box = entity.m_20191_();

        // The burst sits on the body, as close to the attacker as it can.
        Vec3 from = attacker == null ? box.m_82399_()
                : attacker instanceof LivingEntity living ? living.m_146892_() : attacker.m_20182_();

        // Clamps the attacker position into the box; the height is kept between 30% and 75% of it,
        // so a hit from a 2-block-tall body bursts 0.6 to 1.5 blocks up.
        Vec3 point = new Vec3(
                Mth.m_14008_(from.f_82479_, box.f_82288_, box.f_82291_),
                Mth.m_14008_(from.f_82480_, box.f_82289_ + box.m_82376_() * 0.3D, box.f_82289_ + box.m_82376_() * 0.75D),
                Mth.m_14008_(from.f_82481_, box.f_82290_, box.f_82293_));

        BeriHelper.burst(level, point, 6, 0.2D);
        // Sent to the user and everyone tracking it, so all of them see the parting.
        MissingNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new BeriDodgePacket(entity.m_19879_(), point));

        // Hits close together only cost time once.
        long now = level.m_46467_();
        // With a 10-tick gap, hits at ticks 100, 105 and 110 cost time at 100 and 110 only.
        if (now - this.lastDodge >= DODGE_GAP)
        {
            this.lastDodge = now;
            // Raising the continuity time brings the end of the split closer by DODGE_COST ticks.
            this.continuousComponent.increaseContinuityTime(DODGE_COST);
        }
    }

    /**
     * Sets the climb direction for a non-player user; null stops the steering.
     */
    public void steer(@Nullable Integer steer)
    {
        this.steer = steer;
    }

    /** Highest point over the ground, scaled to the user's size. */
    private static double high(LivingEntity entity)
    {
        return SizeRule.reach(entity, INSTANCE.get(), HEIGHT);
    }

    /** Distance from the feet down to the first solid block; with none close enough, two blocks past the highest point. */
    private static double overGround(LivingEntity entity)
    {
        Vec3 from = entity.m_20182_();
        // Searches down to two blocks past the highest point, and fluids count as ground.
        HitResult hit = entity.m_9236_().m_45547_(new ClipContext(from, from.m_82492_(0D, high(entity) + 2D, 0D), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, (Entity) entity));

        // A miss counts as high(entity) + 2, so the body is treated as above its top and sinks
        // toward it.
        return hit.m_6662_() == HitResult.Type.MISS ? high(entity) + 2D : from.f_82480_ - hit.m_82450_().f_82480_;
    }

    /**
     * Moves the body up toward its highest point (dir > 0), down (dir < 0), or with no input lets it
     * fall slowly.
     */
    private static void rise(LivingEntity entity, int dir)
    {
        double overGround = overGround(entity);
        Vec3 move = entity.m_20184_();
        double dy;
        if (dir < 0)
        {
            // Crouching always descends at LIFT, even on the ground.
            dy = -LIFT;
        }
        else if (dir > 0)
        {
            // Climb only as much as is left to the top, so the last blocks slow to a stop.
            dy = Mth.m_14008_(high(entity) - overGround, -FALL, LIFT);
        }
        else
        {
            // On the ground or going up it is left alone.
            if (entity.m_20096_() || move.f_82480_ > 0D)
            {
                return;
            }

            // Below the top this is 0, so with no input the body hangs; above it, it sinks at no
            // more than FALL.
            dy = Mth.m_14008_(high(entity) - overGround, -FALL, 0D);
        }
        entity.m_20334_(move.f_82479_, dy, move.f_82481_);
    }

    public boolean isSplit()
    {
        return this.continuousComponent.isContinuous();
    }

    @Override
    public MorphInfo getTransformation()
    {
        return morphOf(this.getMode());
    }

    public float getContinuityHoldTime()
    {
        return HOLD;
    }

    public float getCooldownTicks()
    {
        return COOLDOWN;
    }

    /**
     * Applies the mode's speed and fist modifiers.
     */
    private void shape(LivingEntity entity, GrapeMode mode)
    {
        // MULTIPLY_TOTAL with -0.3 leaves 70% speed.
        TimedStats.put(entity, Attributes.f_22279_, SPEED_ID, "Grape", -mode.slow, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // A scattered body gets a 0 fist bonus, which replaces the bunched +2.
        TimedStats.put(entity, Attributes.f_22281_, FIST_ID, "Grape", mode == GrapeMode.BUNCHED ? FIST : 0D, AttributeModifier.Operation.ADDITION);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        this.shape(entity, this.getMode());

        BeriHelper.burst(level, entity.m_20182_().m_82520_(0D, 0.9D, 0D), 24, 0.5D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1F, 1.3F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // The mode can be changed while split.
        this.modeComponent.setDisabled(false);

        Vec3 move = entity.m_20184_();

        // Cap the fall speed.
        if (move.f_82480_ < -FALL)
        {
            // Caps falling only; rising is left alone.
            entity.m_20334_(move.f_82479_, -FALL, move.f_82481_);
        }

        // No fall damage while split.
        entity.f_19789_ = 0F;

        // The local player steers on its own client; other users are steered on the server by the
        // value their goal set.
        if (entity instanceof Player player ? player.m_7578_() : !entity.m_9236_().m_5776_() && this.steer != null)
        {
            rise(entity, entity instanceof Player ? BeriGrapeSteer.steer(entity) : this.steer);
        }

        // Re-apply the modifiers once a second if they went missing.
        if (!entity.m_9236_().m_5776_())
        {
            AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);

            // Checks only the speed modifier; if it is there, the fist one is taken as present
            // too.
            if (entity.f_19797_ % 20 == 0 && speed != null && speed.m_22111_(SPEED_ID) == null)
            {
                this.shape(entity, this.getMode());
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        // Clear the split's modifiers.
        TimedStats.put(entity, Attributes.f_22279_, SPEED_ID, "Grape", 0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        TimedStats.put(entity, Attributes.f_22281_, FIST_ID, "Grape", 0D, AttributeModifier.Operation.ADDITION);

        BeriHelper.burst(level, entity.m_20182_().m_82520_(0D, 0.9D, 0D), 16, 0.4D);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 1F, 1.1F);
    }
}
