package com.garrezo.inomissing.abilities.beriberi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.BeriBallEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * The chosen arm is thrown as a berry ball that flies back to the user afterwards. Each arm is one
 * charge, and a charge comes back with its arm.
 */
public class CannonballAbility extends Ability
{
    /**
     * How long a thrown ball stays out, in ticks; public so other code can read it.
     */
    public static final int FLIGHT_TICKS = 60;
    /** Range of the throw, in blocks. */
    private static final float REACH = 20F;

    /** Launch speed of the ball, in blocks per tick. */
    private static final double SPEED = 1.3D;

    /**
     * Length of the throw pose in ticks, also the player cooldown and the cooldown when no arm is
     * home.
     */
    private static final int POSE_TICKS = 10;

    /** The frame of the swing when the arm lets go of the berries. */
    private static final int THROW = 4;

    /**
     * Length of the catch pose played by catchBack, in ticks.
     */
    public static final int CATCH_TICKS = 6;

    /** Cooldown for non-player users, in ticks. */
    private static final int NPC_GAP = 80;

    /**
     * The two description lines are looked up as text 0 and 1 by the tooltip pages.
     */
    public static final RegistryObject<AbilityCore<CannonballAbility>> INSTANCE = MissingRegistry.registerAbility("beri_cannonball", "Cannonball", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {ImmutablePair.of("The user throws one arm as a berry ball like a cannonball, it flies back to them after, nobody can catch it", null), ImmutablePair.of("Each arm is one charge, and a charge comes back with its arm. After a throw the other arm goes next", null)});
        return new AbilityCore.Builder<CannonballAbility>(id, name, AbilityCategory.DEVIL_FRUITS, CannonballAbility::new)
            .addDescriptionLine(description)
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/beri_cannonball.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.BLUNT)
            .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
            .build("inomissing");
    });

    /** The arm that is thrown next, with the body part it stands for. */
    public enum Arm
    {
        /**
         * The part numbers are passed to BeriBody.home and to the ball, so they must match the
         * body part numbering there.
         */
        RIGHT(1, "right"),
        LEFT(2, "left");

        public final int part;
        final String title;

        Arm(int part, String key)
        {
            this.part = part;
            // The title is registered once per constant, when the enum class loads.
            this.title = MissingRegistry.registerAbilityName("beri_cannonball.mode." + key, key.equals("right") ? "Cannonball: Right Arm" : "Cannonball: Left Arm");
        }

        Arm other()
        {
            return this == RIGHT ? LEFT : RIGHT;
        }
    }

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final AltModeComponent<Arm> modeComponent = new AltModeComponent<>(this, Arm.class, Arm.RIGHT);
    /**
     * The most stacks equal the number of arms, so adding an arm raises the charge count too.
     */
    private final StackComponent stackComponent = new StackComponent(this, Arm.values().length);

    @Override
    public void appendDescription(Player entity, AbilityTooltip tooltip)
    {
        // Every page shows the same stats; only the title changes with the arm.
        ModeTooltips.pages(this, entity, tooltip, modeComponent, arm -> Component.m_237115_(arm.title), arm -> ModeTooltips.text("inomissing", "beri_cannonball", new int[] {0, 1}), arm -> new AbilityDescriptionLine.IDescriptionLine[]{StackComponent.getTooltip(Arm.values().length), RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), AkumaSourceTooltip.iconless()});
    }

    public CannonballAbility(AbilityCore<CannonballAbility> core)
    {
        super(core);
        // The slot greys out only when neither part 1 nor part 2 is home, so one arm in hand keeps
        // it usable.
        GreyedSlots.silentlyUnless(this, (user, ability) -> !(BeriBody.home(user, 1) || BeriBody.home(user, 2)) ? Result.<Component>fail(null) : Result.success());
        this.addComponents(this.animationComponent, this.modeComponent, this.stackComponent);

        this.addUseEvent(this::onUseEvent);
    }

    /** Plays the catch pose when a thrown arm comes back. */
    public void catchBack(LivingEntity entity)
    {
        this.animationComponent.start(entity, MissingAnimations.BERI_CANNONBALL_CATCH, CATCH_TICKS);
    }

    /** One charge per arm that is in hand. */
    public void count(LivingEntity entity)
    {
        // Counts again from the body state instead of stepping up or down, so a repeated call
        // gives the same result.
        int charges = 0;

        for (Arm arm : Arm.values())
        {
            charges += BeriBody.home(entity, arm.part) ? 1 : 0;
        }

        this.stackComponent.setStacks(entity, this, charges);
    }

    /** Throws the chosen arm if it is in hand, else the other one; with neither arm home, only a short cooldown starts. */
    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // All of the work below runs on the server only.
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        // The other arm goes when the chosen one is away.
        Arm current = this.modeComponent.getCurrentMode();
        // When the chosen arm is away the other one is taken; if both are away the check below
        // stops the throw.
        Arm arm = BeriBody.home(entity, current.part) ? current : current.other();

        if (!BeriBody.home(entity, arm.part))
        {
            // With no arm to throw, only the short cooldown starts and the mode is left as it is.
            this.cooldownComponent.startCooldown(entity, POSE_TICKS);
            return;
        }

        // The part is copied out so the delayed launch keeps the arm chosen now, even after the
        // mode flips below.
        int part = arm.part;

        this.animationComponent.start(entity, MissingAnimations.BERI_CANNONBALL, POSE_TICKS);

        // The ball is launched at the throw frame of the pose.
        BeriHelper.atKeyMoment(entity, THROW, () -> {
            // The ball is given the body part it carries, so that part is the one later counted as
            // away and brought back.
            level.m_7967_(BeriBallEntity.cannon(entity, INSTANCE.get(), entity.m_20154_().m_82490_(SPEED), part));
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1.2F, 0.7F);
        });

        // The other arm goes next.
        this.modeComponent.setMode(entity, arm.other());
        // Players wait only the pose length, while other users wait NPC_GAP, 80 ticks.
        this.cooldownComponent.startCooldown(entity, entity instanceof Player ? POSE_TICKS : NPC_GAP);
    }

    /**
     * Base damage before scaling; the tooltip shows AkumaAbilityHelper.scaledDamage of it.
     */
    public static final float DAMAGE = 10F;
}
