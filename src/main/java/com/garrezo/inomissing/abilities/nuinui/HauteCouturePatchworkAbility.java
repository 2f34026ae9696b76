package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Haute Couture: Patchwork &mdash; sews every enemy and item around the target
 * to it, then pulls the thread so they all crash into the target. The more
 * pieces are pulled, the more damage the target takes.
 *
 * <p>Pieces are gathered when the ability is used and yanked when the charge
 * ends. The crash effect plays once a piece reaches the target or after a
 * short delay, whichever comes first.</p>
 */
public class HauteCouturePatchworkAbility extends Ability
{
    /**
     * Range of the first sight check that picks the target.
     */
    private static final float REACH = 16.0F;
    /** Radius around the target that pieces are gathered from. */
    private static final float GATHER = 8.0F;
    /** Charge time of the sewing wind-up. */
    private static final int SEW_TICKS = 8;
    /** Beyond this distance from the user the target is lost and nothing is yanked. */
    private static final double LOST = 48.0;
    /**
     * Total length of the move in ticks; nothing in this class reads it.
     */
    private static final int TOTAL_TICKS = 12;

    private static final float BASE_DAMAGE = 4.0F;
    private static final float PER_PIECE = 3.0F;
    /**
     * Cap on the target's damage; with base 4 and 3 per piece, 6 pieces already hit it (4 + 18 =
     * 22, capped to 20).
     */
    private static final float MAX_DAMAGE = 20.0F;
    /** Damage each yanked creature takes. */
    private static final float YANKED_DAMAGE = 3.0F;
    /**
     * Cooldown in ticks, started when the charge ends whether or not the yank happened.
     */
    private static final float COOLDOWN = 360.0F;

    /**
     * Threads last 16 ticks, longer than the 8-tick charge, so they stay on screen through the
     * yank.
     */
    private static final LineStyle SEWING = NuiHelper.THREAD.toBuilder().lifetime(16).fadeOut(4).build();

    /** Length of the pulling animation. */
    private static final int POSE_TICKS = 12;

    /** How long a crash waits for a piece to reach the target before playing anyway. */
    private static final int CRASH_TICKS = 10;

    /**
     * Yanks whose pieces are still on their way to the target.
     */
    private static final List<Crash> CRASHES = new ArrayList<>();

    /**
     * The yanked-damage stat label is registered as a translatable name, with English as the
     * default text.
     */
    private static final Component STAT_YANKED_DAMAGE = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.yanked_damage",
        "Damage When Yanked"));

    public static final RegistryObject<AbilityCore<HauteCouturePatchworkAbility>> INSTANCE = MissingRegistry.registerAbility(
        "haute_couture_patchwork", "Haute Couture: Patchwork",
        (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HauteCouturePatchworkAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Sews all the enemies and items around the target to it,"
                    + " then pulls the thread so they all crash into the target."
                    + " The more things hit it, the more damage it takes.", null)))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ChargeComponent.getTooltip((float) SEW_TICKS),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BASE_DAMAGE), AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)),
                RangeComponent.getTooltip(GATHER, RangeComponent.RangeType.AOE),
                AkumaSourceTooltip.iconless(),
                SizeTooltips.damageLine(STAT_YANKED_DAMAGE, YANKED_DAMAGE))
            .addGoalWrapper(((mob, core) ->
                new OneShotGoals.CloseMelee<HauteCouturePatchworkAbility>(mob, core).setActivationDistance(REACH)))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/haute_couture_patchwork.png"))
            .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .build("inomissing"));

    /**
     * Used both for each yanked creature and for the final hit on the target.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * When the charge ends, onCast runs; the yank happens only there.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
        .addEndEvent(this::onCast);

    /**
     * The target and pieces are per instance and only hold values between use and charge end.
     */
    @Nullable
    private LivingEntity target;
    private final List<Entity> pieces = new ArrayList<>();

    public HauteCouturePatchworkAbility(AbilityCore<HauteCouturePatchworkAbility> core)
    {
        super(core);

        this.addComponents(this.dealDamageComponent, this.animationComponent, this.castComponent);

        // Checked before use, so the ability is not spent when there is nothing in sight.
        this.addCanUseCheck(HauteCouturePatchworkAbility::hasTarget);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The first creature in sight that the user may fight.
     *
     * @param entity the user
     *
     * @return the creature in sight, or {@code null}
     */
    @Nullable
    private static LivingEntity aim(LivingEntity entity)
    {
        return AkumaTargeting.firstInSight(
            entity,
            REACH,
            entity2 -> AkumaAim.mayFight(entity, entity2, INSTANCE.get())
        );
    }

    private static xyz.pixelatedw.mineminenomi.api.util.Result hasTarget(LivingEntity entity, IAbility ability)
    {
        return aim(entity) != null
            ? xyz.pixelatedw.mineminenomi.api.util.Result.success()
            : xyz.pixelatedw.mineminenomi.api.util.Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use during the wind-up is ignored, so the gathered pieces are not replaced
        // midway.
        if (this.castComponent.isCharging())
            return;

        LivingEntity target = aim(entity);
        if (target == null)
            return;

        this.target = target;
        this.pieces.clear();

        // The gathering radius scales with the user's size.
        double reach = AkumaSize.reachOf(entity, INSTANCE.get(), GATHER);
        // Only creatures the user may fight and the target can see are gathered; the target itself
        // is left out.
        this.pieces.addAll(entity.m_9236_().m_6443_(
            LivingEntity.class,
            target.m_20191_().m_82400_(reach),
            entity2 -> entity2 != target && AkumaAim.mayFight(entity, entity2, INSTANCE.get()) && target.m_142582_(entity2)
        ));

        // Items are only gathered when the target is neither a player nor a
        // persistent mob, and only where the ability may be used.
        boolean spared = target instanceof Player
            || target instanceof Mob mob && mob.m_21531_();
        // A player or persistent mob as the target means no items are gathered at all.
        if (!spared)
        {
            // Items also need line of sight from the target and a spot where the ability may be
            // used.
            this.pieces.addAll(entity.m_9236_().m_6443_(
                ItemEntity.class,
                target.m_20191_().m_82400_(reach),
                item ->
                    AkumaProtection.canUseAbilityAt(entity.m_9236_(), item.m_20183_(), INSTANCE.get())
                        && target.m_142582_(item)
            ));
        }

        // before the wind-up, so the thread is on screen while the arm moves to
        // pull it
        LineStyle thread = NuiHelper.sized(SEWING, entity);
        // One thread from each piece to the target, plus one from the user's hand.
        for (Entity piece : this.pieces)
            AkumaLines.open(entity.m_9236_(), LineAnchor.center(piece), LineAnchor.center(target), thread);
        AkumaLines.open(entity.m_9236_(), LineAnchor.hand(entity), LineAnchor.center(target), thread);

        // the reel, while the thread is taken up
        this.animationComponent.start(entity, MissingAnimations.NUI_PATCHWORK_PULL, POSE_TICKS);

        // The charge length is SEW_TICKS, so onCast fires 8 ticks later.
        this.castComponent.startCharging(entity, (float) SEW_TICKS);

        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1.2F, 1.3F);
    }

    /**
     * The wind-up is spent: yank the gathered pieces and start the cooldown.
     *
     * @param entity the user
     * @param ability the ability
     */
    private void onCast(LivingEntity entity, IAbility ability)
    {
        // A user who died during the wind-up stops the pull pose, and nothing is yanked.
        if (!entity.m_6084_())
            this.animationComponent.stop(entity);

        if (!entity.m_9236_().m_5776_() && entity.m_6084_() && this.target != null)
            this.yank(entity);

        // State is cleared and the cooldown starts even if the yank was skipped.
        this.target = null;
        this.pieces.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Set everything caught in motion toward the target at once.
     *
     * @param entity the user
     */
    private void yank(LivingEntity entity)
    {
        LivingEntity target = this.target;
        if (target == null || !target.m_6084_() || target.m_9236_() != entity.m_9236_())
            return;
        // Compared squared, so a target more than 48 blocks away is skipped.
        if (target.m_20280_(entity) > LOST * LOST)
            return;

        Vec3 point = target.m_20182_().m_82520_(0.0, target.m_20206_() / 2.0, 0.0);

        // the creatures thrown toward the target
        List<Entity> hurled = new ArrayList<>();
        int hauled = 0;
        boolean itemsHauled = false;

        // Items are only dropped on a target that stands on something.
        boolean reachable = !(entity.m_9236_().m_8055_(target.m_20183_().m_7495_()).m_60795_() && !target.m_20096_());

        // Loops over a copy, so the piece list can change without breaking the loop.
        for (Entity piece : new ArrayList<>(this.pieces))
        {
            if (!piece.m_6084_())
                continue;

            if (piece instanceof ItemEntity)
            {
                if (!reachable)
                    continue;

                // Items go straight onto the target instead of flying, so they count at once.
                piece.m_6021_(target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_());
                piece.m_20334_(0.0, 0.15, 0.0);
                hauled++;
                itemsHauled = true;
                continue;
            }

            // A creature that the damage did not hurt is not pulled and does not count toward the
            // bonus.
            if (piece instanceof LivingEntity living && !this.dealDamageComponent.hurtTarget(entity, living, AkumaAbilityHelper.scaledDamage(YANKED_DAMAGE)))
                continue;

            // the pull grows with distance, up to a cap, plus a small lift
            Vec3 pull = point.m_82546_(piece.m_20182_());
            double distance = pull.m_82553_();
            // Pull speed is 0.35 per block plus 0.4, capped at 2.0; 4 blocks away gives 1.8, and 5
            // or more gives 2.0.
            Vec3 push = distance < 0.001
                ? Vec3.f_82478_
                : pull.m_82541_().m_82490_(Math.min(2.0, 0.35 * distance + 0.4));
            piece.m_20334_(push.f_82479_, push.f_82480_ + 0.2, push.f_82481_);

            piece.f_19864_ = true;
            hauled++;

            hurled.add(piece);
        }

        if (hauled > 0 && entity.m_9236_() instanceof ServerLevel level)
        {
            // A crash plays at the latest CRASH_TICKS after the yank.
            Crash crash = new Crash(target, hurled, SizeScale.get(entity), level.m_46467_() + (long) CRASH_TICKS);
            // items land at once, so the crash plays right away
            if (itemsHauled)
            {
                // If any item was hauled the effect plays now, and thrown creatures do not get
                // their own later crash.
                crash.puff(level);
            }
            else
            {
                CRASHES.add(crash);
            }
        }

        // Each hauled item or creature adds PER_PIECE; with nothing hauled the target still takes
        // BASE_DAMAGE.
        float rk = Math.min(MAX_DAMAGE, BASE_DAMAGE + PER_PIECE * hauled);
        // The final hit is only dealt when openFrames allows it for the target.
        if (AkumaAbilityHelper.openFrames(target))
        {
            this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(rk));
        }

        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.4F, 0.7F);
    }

    /**
     * Play the crashes whose pieces arrived or whose time ran out.
     */
    static void tickCrashes()
    {
        Iterator<Crash> it = CRASHES.iterator();
        while (it.hasNext())
        {
            Crash crash = it.next();
            Level level = crash.target.m_9236_();
            // Crashes whose target died or is not on a server level are dropped with no effect.
            if (!(level instanceof ServerLevel sl) || !crash.target.m_6084_())
            {
                it.remove();
                continue;
            }

            // A crash plays when time runs out or when a living piece touches the target's box
            // grown by 1 block.
            if (sl.m_46467_() >= crash.until
                || crash.pieces.stream().anyMatch(p -> p.m_6084_() && p.m_20191_().m_82381_(crash.target.m_20191_().m_82400_(1.0))))
            {
                crash.puff(sl);
                it.remove();
            }
        }
    }

    /**
     * Drops all pending crashes without playing them.
     */
    static void clearCrashes()
    {
        CRASHES.clear();
    }

    /**
     * A yank still carrying things.
     */
    private record Crash(LivingEntity target, List<Entity> pieces, float grow, long until)
    {
        void puff(ServerLevel level)
        {
            NuiParticles.crash(level, this.target, this.grow);
        }
    }
}
