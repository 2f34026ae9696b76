/*
 * Raises lion-head projectiles out of the ground, in two modes. In LIONS mode a single use spawns
 * three lions, fanned out ahead of the user, and starts a cooldown. In COLOSSAL mode a use starts
 * a 50-tick charge instead. During that charge the user is slowed, one giant lion is spawned once
 * 15 ticks have passed, and the release either lets it go with the long cooldown or breaks it up
 * with a shorter one. The ground helper finds the surface ahead of the user, and the use check
 * refuses to activate when it finds none.
 */
package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.api.abilities.IChargeInterruptible;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class ShishiOdoshiAbility extends Ability implements IChargeInterruptible {
    private static final int LIONS = 3;
    private static final float SPREAD = 16.0F;
    private static final float REACH = 20.0F;
    private static final float DAMAGE = 18.0F;
    private static final float COOLDOWN = 200.0F;
    private static final int GROUND_REACH = 8;
    private static final double AHEAD = 3.0D;
    public static final float WIND_UP = 50.0F;
    public static final float GIANT_DAMAGE = 50.0F;
    public static final float GIANT_REACH = 40.0F;
    public static final float GIANT_WIDTH = 12.0F;
    private static final float GIANT_COOLDOWN = 900.0F;
    private static final double GIANT_AHEAD = 9.0D;
    private static final float GIANT_BIRTH = 15.0F;
    private static final float GIANT_MUZZLE = 5.4F;
    private static final float GIANT_RUN = 25.6F;
    private static final double WIND_UP_SPEED = -0.8D;
    public static final double NPC_GIANT_DISTANCE = 8.0D;
    /**
     * Fixed id for the speed modifier. Because the id is fixed, onWindUp can remove a leftover
     * copy before adding the modifier, and unslow can remove it by id, so the slow never stacks.
     */
    private static final UUID SLOW_ID = UUID.fromString("4f0b2a39-3c5e-4d8e-9a51-2f1c7e0d6b84");
    private static final Component STAT_WIDTH = MissingRegistry.stat("width", "Width");
    private static final Component STAT_WIND_UP = MissingRegistry.stat("shishi_odoshi_wind_up", "Charge");

    public static final RegistryObject<AbilityCore<ShishiOdoshiAbility>> INSTANCE = MissingRegistry.registerAbility(
        "shishi_odoshi", "Shishi Odoshi", (abilityId, abilityName) -> {
        // Three description texts: the general text, the LIONS text and the COLOSSAL text.
        // appendDescription later picks them by index 0, 1 and 2.
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
            ImmutablePair.of("The user shapes the ground into lion heads that charge forward. Can be used while flying close to the ground", null),
            ImmutablePair.of("Shishi Odoshi makes 3 lion heads, each one bites the first enemy it hits and sends it flying", null),
            ImmutablePair.of("Colossal Shishi Odoshi takes a long time to call up one giant lion head out of the ground, the user can barely move meanwhile. It goes through everything in its way and crush every enemy it runs over", null)
        );
        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ShishiOdoshiAbility::new)
            .addDescriptionLine(desc)
            .setIcon(Mode.LIONS.icon)
            .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(20.0F))
            .build("inomissing");
    });

    private final AnimationComponent animationComponent;
    private final ChargeComponent chargeComponent;
    private final ChargeGuard chargeGuard;
    private final AltModeComponent<ShishiOdoshiAbility.Mode> mode;
    /**
     * Set only around the mode cycle in onRelease, so that the change-mode event accepts a change
     * while the charge is still active.
     */
    private boolean releasing;
    @Nullable
    private FuwaLionEntity giant;
    /**
     * Marks that the one spawn attempt for this charge has happened, whether or not ground was
     * found. It is reset in onWindUp.
     */
    private boolean born;

    public ShishiOdoshiAbility(AbilityCore<ShishiOdoshiAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.chargeComponent = (new ChargeComponent(this))
            .addStartEvent(this::onWindUp)
            .addTickEvent(this::onLift)
            .addEndEvent(this::onRelease);
        this.chargeGuard = new ChargeGuard(this.chargeComponent);
        // LIONS is the starting mode. The event below runs whenever something asks for a mode
        // change.
        this.mode = (AltModeComponent<ShishiOdoshiAbility.Mode>) (new AltModeComponent<>(this, ShishiOdoshiAbility.Mode.class, ShishiOdoshiAbility.Mode.LIONS))
            .addChangeModeEvent((entity, ability, newMode) -> {
                ShishiOdoshiAbility.Mode target = (ShishiOdoshiAbility.Mode) newMode;
                // The mode stays locked while the giant lion is being called up, except during the release itself
                if (this.chargeComponent.isCharging() && !this.releasing) {
                    return false;
                }
                this.setDisplayName(target.displayName);
                this.setDisplayIcon(target.icon);
                return true;
            });
        this.addComponents(this.animationComponent, this.chargeComponent, this.mode);
        // The starting mode's name and icon are set here directly.
        this.setDisplayName(ShishiOdoshiAbility.Mode.LIONS.displayName);
        this.setDisplayIcon(ShishiOdoshiAbility.Mode.LIONS.icon);
        // Uses the same forward distance as the current mode, 3 blocks for LIONS and 9 for
        // COLOSSAL. An ability that would find no ground is therefore refused before it starts.
        Ability.ICanUseEvent needsGround = (entity, ability) -> {
            Vec3 spread = ground(entity, 0.0F, this.ahead());
            return spread != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_ground_below"));
        };
        this.addCanUseCheck(needsGround);
        // The same check is also passed to GreyedSlots.unless, so the slot's display follows the
        // same rule.
        GreyedSlots.unless(this, needsGround);
        this.addUseEvent(this::onUseEvent);
    }

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode. The LIONS page shows cooldown 200, scaled damage 18
        // and a 20-block line range. The COLOSSAL page shows cooldown 900, a 2.5 s charge (the 50
        // charge ticks at 20 per second), scaled damage 50, a 40-block range and a 12-block width.
        ModeTooltips.pages(this, player, tooltip, this.mode, (current) -> current.displayName, (current) -> ModeTooltips.text("inomissing", "shishi_odoshi", 0, current == ShishiOdoshiAbility.Mode.LIONS ? 1 : 2), (current) -> current == ShishiOdoshiAbility.Mode.LIONS ? new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), RangeComponent.getTooltip(20.0F, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless()} : new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(GIANT_COOLDOWN), (entity, ability) -> (new AbilityStat.Builder(STAT_WIND_UP, 2.5F)).withUnit(Component.m_237113_("s")).build().getStatDescription(), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(GIANT_DAMAGE)), RangeComponent.getTooltip(40.0F, RangeComponent.RangeType.LINE), (entity, ability) -> (new AbilityStat.Builder(STAT_WIDTH, 12.0F)).withUnit(Component.m_237113_("block(s)")).build().getStatDescription(), AkumaSourceTooltip.iconless()});
    }

    public ShishiOdoshiAbility.Mode getMode() {
        return (ShishiOdoshiAbility.Mode)this.mode.getCurrentMode();
    }

    public void setMode(LivingEntity entity, ShishiOdoshiAbility.Mode mode) {
        this.mode.setMode(entity, mode);
    }

    /**
     * True for the whole colossal wind-up, from startCharging until the end or interrupt event.
     */
    public boolean isCallingUp() {
        return this.chargeComponent.isCharging();
    }

    @Nullable
    private static Vec3 ground(LivingEntity entity, float yawOffset, double distance) {
        // Takes the horizontal facing direction from the yaw plus the offset, with pitch 0, and
        // stretches it by the requested distance scaled through SizeRule.reach for the user's
        // size.
        Vec3 dir = Vec3.m_82498_(0.0F, entity.m_146908_() + yawOffset).m_82490_(SizeRule.reach(entity, (AbilityCore)ShishiOdoshiAbility.INSTANCE.get(), distance));
        double x = entity.m_20185_() + dir.f_82479_;
        double z = entity.m_20189_() + dir.f_82481_;
        // The vertical search window also scales with size: 2 blocks above and 8 below for a
        // normal-sized user, rounded up to whole blocks.
        int above = (int)Math.ceil(SizeRule.reach(entity, (AbilityCore)ShishiOdoshiAbility.INSTANCE.get(), 2.0D));
        int below = (int)Math.ceil(SizeRule.reach(entity, (AbilityCore)ShishiOdoshiAbility.INSTANCE.get(), 8.0D));
        double y = FuwaLionEntity.groundAt(entity.m_9236_(), x, entity.m_20186_(), z, above, below);
        // For far spots without ground, fall back to the ground height under the user
        if (Double.isNaN(y) && distance > 3.0D) {
            y = FuwaLionEntity.groundAt(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), above, below);
        }

        // Null means no ground was found in the window. Callers treat that as "cannot spawn here".
        return Double.isNaN(y) ? null : new Vec3(x, y, z);
    }

    private double ahead() {
        return this.getMode() == ShishiOdoshiAbility.Mode.COLOSSAL ? 9.0D : 3.0D;
    }

    /**
     * Called when the charge is cut short. It removes the slow and breaks up a giant that has only
     * just appeared.
     */
    public void onChargeInterrupted(LivingEntity entity) {
        unslow(entity);
        this.dropGiant();
    }

    private void dropGiant() {
        // Only a giant fewer than 25 ticks old is made to fall apart. An older one keeps going,
        // and the reference is dropped either way.
        if (this.giant != null && (double)this.giant.f_19797_ < 25.0D) {
            this.giant.fallApart();
        }

        this.giant = null;
    }

    private static void unslow(LivingEntity entity) {
        AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            speed.m_22120_(SLOW_ID);
        }

    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!this.chargeComponent.isCharging()) {
            // Mobs only call up the giant lion when they have no target or it is at least 8 blocks away
            if (this.getMode() == ShishiOdoshiAbility.Mode.COLOSSAL && (!(entity instanceof Mob) || ((Mob)entity).m_5448_() == null || !(((Mob)entity).m_20270_(((Mob)entity).m_5448_()) < 8.0F))) {
                // 50 charge ticks. onWindUp, onLift and onRelease run from here.
                this.chargeComponent.startCharging(entity, 50.0F);
            } else {
                // Spawning runs on the server only. The client side of a use does nothing in this
                // branch.
                if (entity.m_9236_() instanceof ServerLevel) {
                    ServerLevel level = (ServerLevel)entity.m_9236_();

                    for(int i = 0; i < 3; ++i) {
                        // Angles for i = 0, 1, 2 are -16, 0 and +16 degrees, so the centre lion
                        // goes straight ahead and the other two fan out.
                        float angle = ((float)i - 1.0F) * 16.0F;
                        Vec3 spawn = ground(entity, angle, 3.0D);
                        // A lion whose spot has no ground is skipped, while the others still
                        // spawn.
                        if (spawn != null) {
                            // Each lion gets damage 18, the value 20 that matches the LIONS range,
                            // and faces along its own fan angle.
                            FuwaLionEntity lion = new FuwaLionEntity((EntityType)MissingProjectiles.FUWA_LION.get(), level, spawn, entity.m_146908_() + angle, entity, this.getCore(), 18.0F, 20.0F);
                            level.m_7967_(AkumaSpawnSize.sized(lion, entity, this));
                        }
                    }

                    level.m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.4F, 0.8F);
                    level.m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 2.0F, 0.5F);
                    this.animationComponent.start(entity, MissingAnimations.SHISHI_ODOSHI, 16);
                    // The 200-tick cooldown also applies when a mob in COLOSSAL mode fell back to
                    // small lions.
                    this.cooldownComponent.startCooldown(entity, COOLDOWN);
                    // Only a LIONS cast cycles a non-player's mode here. A COLOSSAL cast cycles on
                    // a completed release instead.
                    if (this.getMode() == ShishiOdoshiAbility.Mode.LIONS) {
                        this.npcNext(entity);
                    }

                }
            }
        }
    }

    private void onWindUp(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, MissingAnimations.SHISHI_ODOSHI_GIANT, 50);
        this.giant = null;
        this.born = false;
        // The slow and the sounds are applied on the server only. The animation above runs on both
        // sides.
        if (!entity.m_9236_().m_5776_()) {
            AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
            if (speed != null) {
                speed.m_22120_(SLOW_ID);
                // A MULTIPLY_TOTAL of -0.8 leaves 20% of normal movement speed for the whole
                // wind-up.
                speed.m_22118_(new AttributeModifier(SLOW_ID, "Colossal Shishi Odoshi", -0.8D, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }

            entity.m_9236_().m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 2.0F, 0.4F);
            entity.m_9236_().m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_215781_, SoundSource.PLAYERS, 1.0F, 0.7F);
        }
    }

    private void onLift(LivingEntity entity, IAbility ability) {
        // Runs once per charge, on the first tick where the charge time reaches 15. Setting born
        // before the ground check means a failed spot is never retried.
        if (!this.born && !(this.chargeComponent.getChargeTime() < 15.0F)) {
            if (entity.m_9236_() instanceof ServerLevel) {
                ServerLevel level = (ServerLevel)entity.m_9236_();
                this.born = true;
                Vec3 spawn = ground(entity, 0.0F, 9.0D);
                if (spawn == null) {
                    return;
                }

                // The giant spawns 9 blocks ahead with damage 50 and the value 25.6, sized to the
                // user like the small lions.
                this.giant = (FuwaLionEntity)AkumaSpawnSize.sized(new FuwaLionEntity((EntityType)MissingProjectiles.FUWA_GIANT_LION.get(), level, spawn, entity.m_146908_(), entity, this.getCore(), 50.0F, 25.6F), entity, this);
                level.m_7967_(this.giant);
                level.m_5594_((Player)null, BlockPos.m_274446_(spawn), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.5F);
            }
        }
    }

    private void onRelease(LivingEntity entity, IAbility ability) {
        unslow(entity);
        // Whether a giant exists at all decides the cooldown when the charge did not complete.
        boolean risen = this.giant != null;
        if (this.chargeGuard.completed() && risen) {
            // Clearing the reference means a later interrupt or dropGiant can no longer touch the
            // giant once it has been released.
            this.giant = null;
            this.cooldownComponent.startCooldown(entity, GIANT_COOLDOWN);
            // The mode cycle is asked for while the charge is still active, so releasing opens the
            // lock in the change-mode event for just this call.
            this.releasing = true;
            this.npcNext(entity);
            this.releasing = false;
        } else {
            this.dropGiant();
            this.animationComponent.stop(entity);
            // A giant that rose but was not released gives a partial cooldown computed by the
            // guard from 900. If nothing rose, for example because no ground was found at 15
            // ticks, the cooldown is only 10 ticks.
            this.cooldownComponent.startCooldown(entity, risen ? this.chargeGuard.partialCooldown(GIANT_COOLDOWN) : 10.0F);
        }

    }

    private void npcNext(LivingEntity entity) {
        // Players choose their mode themselves. Other users alternate on the server after each
        // cast that reaches this call.
        if (!(entity instanceof Player) && !entity.m_9236_().m_5776_()) {
            this.mode.setNextInCycle(entity);
        }

    }

    public static enum Mode {
        LIONS("shishi_odoshi", "Shishi Odoshi"),
        COLOSSAL("shishi_odoshi_colossal", "Colossal Shishi Odoshi");

        public final Component displayName;
        public final ResourceLocation icon;

        private Mode(String iconName, String displayName) {
            // Registers a translatable name under "shishi_odoshi.mode." plus the lower-cased
            // constant name, such as "shishi_odoshi.mode.colossal", with the given English text.
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("shishi_odoshi.mode." + this.name().toLowerCase(Locale.ROOT), displayName));
            // The icon path is built from the first argument, for example
            // textures/abilities/shishi_odoshi_colossal.png.
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + iconName + ".png");
        }
    }
}
