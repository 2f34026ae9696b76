/*
 * Runs a two-mode jaw ability as a fixed-length continuous use. The bite mode damages the target
 * in front of the user and drags it close; the swallow mode hands a small target to
 * AnacondaEvents, then heals, feeds and applies digestion effects. onUseEvent picks a target,
 * stores running, prey and done, and starts the continuous component. onTick then feeds the
 * current tick to marks and acts once a mark is passed, and onEnd picks the cooldown from done and
 * running. The static BITTEN map is shared by every instance and read through freshlyBitten.
 */
package com.garrezo.inomissing.abilities.hebihebianaconda;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Anaconda jaw ability with two modes: Kamiyose bites the target in front and pulls it against
 * the user's body; Marunomi (anaconda form only) swallows a small creature whole and digests it.
 */
public class KamiyoseAbility extends Ability {
    /**
     * Bite reach, chosen by AnacondaHelper.reach from the user's form: 3.0 blocks in the hybrid
     * form and 3.6 in the anaconda form.
     */
    public static final double REACH_HYBRID = 3.0;
    public static final double REACH_ANACONDA = 3.5999999046325684;
    public static final float DAMAGE = 9.0f;               // 4.5 hearts
    /**
     * Ticks of movement block put on a target that the bite damaged; the tooltip's Held stat of 1
     * s mirrors it.
     */
    public static final int BITE_HOLD = 20;                // 1 s
    /**
     * Window in game ticks checked by freshlyBitten: a bite stored at game time 1000 still counts
     * at 1060 and no longer counts at 1061.
     */
    public static final int FRESH = 60;                    // 3 s
    public static final int HOLD_BONUS = BITE_HOLD * 2;    // twice the bite hold
    public static final int SLAM_BONUS = 20;
    /**
     * 160 ticks, applied in onEnd only when the bite went through; a miss gets 10 ticks instead.
     */
    private static final float BITE_COOLDOWN = 8f * 20f;

    public static final double SWALLOW_REACH = 3.0;
    /**
     * Swallow limits checked by swallowable. Width and height are multiplied by the user's size,
     * while the health cap of 30 stays fixed.
     */
    public static final double MAX_WIDTH = 1.0;
    public static final double MAX_HEIGHT = 2.0;
    public static final float MAX_HEALTH = 30.0f;
    public static final float HEAL = 8.0f;
    public static final int FOOD = 4;                      // 2 hunger shanks
    /**
     * 300 ticks: the length of both digestion effects, shown in the tooltip as DIGEST / 20 = 15 s.
     */
    public static final int DIGEST = 15 * 20;
    /**
     * 600 ticks after a swallow that went through.
     */
    private static final float SWALLOW_COOLDOWN = 30f * 20f;

    /**
     * Tick marks within one use. A bite runs 20 ticks, damages at mark 6, pulls from tick 6
     * through 15 and lets go after 15. A swallow runs 40 ticks and swallows at mark 10.
     */
    public static final int BITE_TICKS = 20;
    public static final int BITE_HIT = 6;
    public static final int BITE_PULL = 15;
    public static final int SWALLOW_TICKS = 40;
    public static final int SWALLOW_HIT = 10;

    /**
     * Stat labels used only by appendDescription.
     */
    private static final Component STAT_REACH = MissingRegistry.stat("kamiyose_reach", "Reach");
    private static final Component STAT_HELD = MissingRegistry.stat("kamiyose_held", "Held");
    private static final Component STAT_HEAL = MissingRegistry.stat("marunomi_heal", "Healed");
    private static final Component STAT_DIGEST = MissingRegistry.stat("marunomi_digest", "Digesting");

    public enum Kind {
        KAMIYOSE("kamiyose", "Kamiyose"), MARUNOMI("marunomi", "Marunomi");

        public final Component displayName;
        public final ResourceLocation icon;

        Kind(String path, String name) {
            // The translation key is built from the constant's lowercased name(), giving for
            // example kamiyose.mode.marunomi; the name parameter supplies only the display text.
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName(
                    "kamiyose.mode." + name().toLowerCase(Locale.ROOT), name));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + path + ".png");
        }
    }

    /**
     * The biter is held weakly so that an entry does not keep the user alive; at is the game time
     * of the bite.
     */
    private record Bite(WeakReference<LivingEntity> by, long at) {}

    public static final RegistryObject<AbilityCore<KamiyoseAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kamiyose", "Kamiyose",
            (id, name) -> {
                Component[] descriptions = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user uses their jaws", null),
                        Pair.of("With Kamiyose the user bites the enemy in front of them and pulls it against their body. "
                                + "A hold put on it right after lasts longer", null),
                        Pair.of("With Marunomi the anaconda swallows a small creature whole, heals and digests it "
                                + "slowly, then its loot comes out. Not players, bosses, tamed or named creatures", null));
                // The goal wrapper lets non-player users start the ability in close melee at the
                // hybrid reach of 3 blocks.
                return (new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KamiyoseAbility::new))
                        .addDescriptionLine(descriptions)
                        .setIcon(Kind.KAMIYOSE.icon)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((user, c) -> new OneShotGoals.CloseMelee<>(user, (AbilityCore<?>) c)
                                .setActivationDistance((float) REACH_HYBRID))
                        .build("inomissing");
            });

    /** Recent bites, keyed by the bitten entity: who bit it and at which game time. */
    private static final Map<LivingEntity, Bite> BITTEN = new WeakHashMap<>();

    /**
     * Receives the continue time on every tick in onTick and is reset in onUseEvent before each
     * run, so mark checks start over for each use.
     */
    private final TimeMarks marks = new TimeMarks();
    /**
     * Ticks and the end of a run are routed to onTick and onEnd; startContinuity in onUseEvent
     * sets how long the run lasts.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Switching mode also swaps the shown name and icon so the hotbar matches the selected mode.
     */
    private final AltModeComponent<Kind> kind = new AltModeComponent<Kind>(this, Kind.class, Kind.KAMIYOSE)
            .addChangeModeEvent((entity, ability, newMode) -> {
                setDisplayName(newMode.displayName);
                setDisplayIcon(newMode.icon);
                return true;
            });

    /** The mode the current use was started in. */
    private Kind running = Kind.KAMIYOSE;
    /**
     * Set in onUseEvent and cleared once the run's work is over, the target is lost, or onEnd
     * runs; while it is null, onTick does nothing for the rest of the run.
     */
    @Nullable
    private LivingEntity prey;
    /** Whether the bite or swallow went through; only then the full cooldown applies. */
    private boolean done;

    /**
     * Registers the three components before setting the default name and icon; use is only allowed
     * in either of the two anaconda forms.
     */
    public KamiyoseAbility(AbilityCore<KamiyoseAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.kind);
        this.setDisplayName(Kind.KAMIYOSE.displayName);
        this.setDisplayIcon(Kind.KAMIYOSE.icon);
        // Anaconda, hybrid bipedal form, or it is not happening at all.
        this.addCanUseCheck(AnacondaHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    public void appendDescription(Player entity, AbilityTooltip tooltipBuilder) {
        ModeTooltips.pages(this, entity, tooltipBuilder, this.kind, m -> m.displayName,
                m -> ModeTooltips.text("inomissing", "kamiyose",
                        new int[] { 0, m == Kind.KAMIYOSE ? 1 : 2 }),
                m -> m == Kind.KAMIYOSE
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(BITE_COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (ent, abl) -> new AbilityStat.Builder(STAT_REACH, (float) REACH_HYBRID,
                                        (float) REACH_ANACONDA)
                                        .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                                (ent, abl) -> new AbilityStat.Builder(STAT_HELD, 1)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless() }
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(SWALLOW_COOLDOWN),
                                (ent, abl) -> new AbilityStat.Builder(STAT_REACH, (float) SWALLOW_REACH)
                                        .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                                (ent, abl) -> new AbilityStat.Builder(STAT_HEAL, HEAL)
                                        .build().getStatDescription(),
                                (ent, abl) -> new AbilityStat.Builder(STAT_DIGEST, DIGEST / 20)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless() });
    }

    public Kind mode() {
        return this.kind.getCurrentMode();
    }

    /** Whether the target was bitten by this user within the last {@link #FRESH} ticks. */
    public static boolean freshlyBitten(LivingEntity user, LivingEntity target) {
        Bite bite = BITTEN.get(target);
        // Entries are never removed here except by garbage collection, so staleness is judged only
        // by game time. If the biter has been collected, the weak reference no longer matches a
        // live user.
        return bite != null && bite.by.get() == user && target.m_9236_().m_46467_() - bite.at <= FRESH;
    }

    /** Small enough to swallow at normal size. */
    public static boolean swallowable(LivingEntity target) {
        return swallowable(target, 1.0);
    }

    /** The same test with the size limits scaled by the user's size (never below normal size). */
    public static boolean swallowable(LivingEntity target, double size) {
        // A size below 1 never shrinks the limits. At size 2 a target may be up to 2.01 wide and
        // 4.01 tall; the 0.01 lets targets that sit exactly on a limit pass.
        double room = Math.max(1.0, size);

        // Beyond size, the check also excludes strong bodies, the forge bosses tag, targets that
        // fail the m_8077_ check, and ownable entities that have a non-null owner.
        return target.m_20205_() <= MAX_WIDTH * room + 0.01
                && target.m_20206_() <= MAX_HEIGHT * room + 0.01
                && target.m_21233_() <= MAX_HEALTH
                && !StrongBodies.is(target)
                && !target.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)
                && !target.m_8077_()
                && !(target instanceof OwnableEntity pet && pet.m_21805_() != null);
    }

    /** The mode in use while the ability is running, otherwise null. */
    @Nullable
    public Kind gesture() {
        // Uses the current mode rather than running, so this follows a mode switch made during a
        // run.
        return this.continuousComponent.isContinuous() ? this.kind.getCurrentMode() : null;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A new use while a run is active is ignored, so prey and running are never overwritten
        // mid-run.
        if (this.continuousComponent.isContinuous()) {
            return;
        }

        Kind mode = this.kind.getCurrentMode();

        // When the level's m_5776_ check holds, the method stops here, so the target search,
        // cooldowns and state changes only happen otherwise.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // The bite search uses the form-based reach with Double.MAX_VALUE as its last limit, while
        // the swallow search in swallowTarget passes MAX_HEIGHT there.
        LivingEntity target = mode == Kind.MARUNOMI
                ? this.swallowTarget(entity)
                : HeavySlamAbility.prey(entity, (AbilityCore<?>) this.getCore(),
                        AnacondaHelper.reach(entity, REACH_HYBRID, REACH_ANACONDA), Double.MAX_VALUE);

        if (target == null) {
            // Only the bite mode reports here, because swallowTarget has already told the user why
            // it found nothing.
            if (mode == Kind.KAMIYOSE) {
                tell(entity, "ability.inomissing.anaconda_no_prey");
            }

            // Short cooldown on a miss.
            this.cooldownComponent.startCooldown(entity, 10f);

            // Non-player users switch to the other mode after a miss, so a mob whose current mode
            // found nothing tries the other mode on its next use.
            if (!(entity instanceof Player)) {
                this.kind.setNextInCycle(entity);
            }

            return;
        }

        // Per-run state read by onTick and onEnd; done starts false so that a run whose action
        // never happens gets the short cooldown.
        this.running = mode;
        this.prey = target;
        this.done = false;

        // Pin the target from the first tick.
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
                mode == Kind.MARUNOMI ? 10 : 8, 0, false, false, false), entity);

        if (mode == Kind.KAMIYOSE) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11865_,
                    SoundSource.PLAYERS, 1.0F, 0.8F);
        }

        this.marks.reset();
        // The run lasts 40 ticks for a swallow and 20 for a bite.
        this.continuousComponent.startContinuity(entity,
                mode == Kind.MARUNOMI ? (float) SWALLOW_TICKS : (float) BITE_TICKS);
    }

    /** Finds a target to swallow, telling the user why when there is none. */
    @Nullable
    private LivingEntity swallowTarget(LivingEntity user) {
        // Checks run in this order: anaconda form, no meal already being digested, a target found
        // within 3 blocks, and a target small enough for the user's size. The first failure sends
        // its own message.
        if (!AnacondaHelper.isAnaconda(user)) {
            tell(user, "ability.inomissing.marunomi_whole_only");

            return null;
        }

        if (AnacondaEvents.isDigesting(user)) {
            // One meal at a time.
            tell(user, "ability.inomissing.marunomi_digesting");

            return null;
        }

        LivingEntity target = HeavySlamAbility.prey(user, (AbilityCore<?>) this.getCore(),
                SWALLOW_REACH, MAX_HEIGHT);

        if (target == null || !swallowable(target, SizeScale.outsideForm(user))) {
            tell(user, target == null ? "ability.inomissing.anaconda_no_prey"
                    : "ability.inomissing.marunomi_too_big");

            return null;
        }

        return target;
    }

    private void onTick(LivingEntity user, IAbility ability) {
        // prey is null once the run's action is over or the target was lost; the run keeps ticking
        // until its length ends.
        if (!(user.m_9236_() instanceof ServerLevel level) || this.prey == null) {
            return;
        }

        LivingEntity prey = this.prey;
        this.marks.at(this.continuousComponent.getContinueTime());
        int at = (int) this.continuousComponent.getContinueTime();

        // The hold breaks if the user leaves both forms, the prey fails its m_6084_ check, or the
        // prey is farther away than SizeRule.reach allows from a base of 6.6. done keeps whatever
        // value it already had.
        if (!AnacondaHelper.isEither(user) || !prey.m_6084_()
                || prey.m_20270_(user) > SizeRule.reach(user, (AbilityCore<?>) INSTANCE.get(),
                        6.599999904632568)) {
            this.prey = null;

            return;
        }

        if (this.running == Kind.MARUNOMI) {
            // The swallow happens once at mark 10; clearing prey right after keeps it from
            // repeating, and done takes the result so a refused swallow gets only the short
            // cooldown.
            if (this.marks.passed(SWALLOW_HIT)) {
                this.done = swallow(user, level, prey);
                this.prey = null;
            }

            return;
        }

        if (this.marks.passed(BITE_HIT)) {
            // done is set before the damage call, so the full 160-tick cooldown applies even if
            // hurtBurst returns false.
            this.done = true;

            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, prey,
                    AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Keep the bitten target in place and remember the bite.
                prey.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
                        BITE_HOLD, 0, false, false, false), user);
                // Only a bite that hurtBurst reports as landed is recorded, and a newer bite on
                // the same target replaces the older entry.
                BITTEN.put(prey, new Bite(new WeakReference<>(user), level.m_46467_()));
            }
        }

        // During the pull window the prey is drawn to just in front of the user.
        if (at >= BITE_HIT && at <= BITE_PULL) {
            Vec3 facing = AkumaAim.facing(user);
            // The front point lies half the user's width plus half the prey's width plus 0.3 along
            // the facing: two 0.6-wide bodies give 0.9 blocks. The prey keeps its own height when
            // it is moved.
            Vec3 front = user.m_20182_().m_82549_(facing.m_82490_(
                    user.m_20205_() / 2.0 + prey.m_20205_() / 2.0 + 0.3));

            Holds.carry(user, prey, prey.m_20182_().m_165921_(
                    new Vec3(front.f_82479_, prey.m_20186_(), front.f_82481_), 0.35));
            // Horizontal motion is cleared and vertical motion is capped at zero, so the held prey
            // can fall but cannot rise or slide away.
            AbilityHelper.setDeltaMovement(prey, 0, Math.min(0.0, prey.m_20184_().f_82480_), 0);
        }

        // Releases the prey after tick 15; the remaining ticks up to 20 do nothing.
        if (at > BITE_PULL) {
            this.prey = null;
        }
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        this.prey = null;

        if (user.m_9236_().m_5776_()) {
            return;
        }

        // A run without done gets 10 ticks, a completed swallow 600, and a completed bite 160.
        this.cooldownComponent.startCooldown(user, !this.done ? 10f
                : this.running == Kind.MARUNOMI ? SWALLOW_COOLDOWN : BITE_COOLDOWN);

        // Non-player users switch mode after each run on the server, in the same way as after a
        // miss.
        if (!(user instanceof Player)) {
            this.kind.setNextInCycle(user);
        }
    }

    /** Swallows the prey: heals, feeds and starts digestion. Returns false if it could not be swallowed. */
    private boolean swallow(LivingEntity user, ServerLevel level, LivingEntity prey) {
        // If AnacondaEvents refuses the swallow, no heal, food, effects or sounds are applied, and
        // the caller's done becomes false.
        if (!AnacondaEvents.swallow(user, prey)) {
            return false;
        }

        user.m_5634_(HEAL);

        if (user instanceof Player player) {
            // Only players receive FOOD and the 0.3 value through their food data; other users
            // only get the heal.
            player.m_36324_().m_38707_(FOOD, 0.3f);
        }

        // Digesting slows the anaconda down.
        user.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DIGEST, 1));
        // The digesting effect lasts DIGEST ticks with its visual flags turned off.
        user.m_7292_(new MobEffectInstance(MissingEffects.ANACONDA_DIGESTING.get(), DIGEST, 0, false, false, false));

        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2F, 0.5F);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 0.6F);

        return true;
    }

    private static void tell(LivingEntity user, String key) {
        // Non-player users receive no message.
        if (user instanceof Player player) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }
}
