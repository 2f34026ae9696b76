/*
 * Hard Gum is a two-mode ability: in TRAP mode it lays a one-layer square of trap blocks under the
 * user, and in MASS mode it fills a block-shaped glob of web where the user aims. Each use runs
 * server-side only, places blocks through GumWebs.lay, and counts how many landed. Zero placed
 * means a short cooldown and no weave. Otherwise a short continuous phase plays the mode's
 * animation, and its end event starts the mode's full cooldown. The ending also rotates non-player
 * users to the other mode. The current mode is read at several points: the can-use check,
 * placement, animation choice, cooldown, and tooltip pages.
 */
package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Hard Gum — the spider form's toggleable snare. {@link Mode#TRAP} lays a
 * hidden web at the user's feet; {@link Mode#MASS} throws a glob of web at
 * whatever they are aiming at, and the glob holds whoever walks into it.
 */
public class HardGumAbility extends Ability {
    /**
     * REACH is used three ways: as the aim distance for the thrown glob, as the line-range
     * tooltip, and as the AI goal's maximum distance. SIZE and HEIGHT are only base values, and
     * SizeRule scales them per user before use.
     */
    private static final float REACH = 12;
    private static final int SIZE = 3;
    private static final int HEIGHT = 2;
    /** The web block's time on the ground. */
    public static final int WEB_TICKS = 800;
    /** The trap block's time on the ground — a minute. */
    public static final int TRAP_TICKS = WEB_TICKS * 3 / 2;
    /** The most webs a user may have up before a trap can no longer be laid. */
    private static final int MAX_WEBS = 60;
    /**
     * The length of the continuous weave and its animation after a successful cast. The full
     * cooldown waits until this phase ends.
     */
    public static final int WEAVE_TICKS = 10;
    /**
     * Which of the two cooldowns applies is decided in onEnd from the mode current at that moment.
     */
    private static final float COOLDOWN = 240;
    private static final float TRAP_COOLDOWN = 160;
    /**
     * The web_width and web_height keys are also registered, with the same text, by the wall
     * ability.
     */
    private static final Component STAT_WEB_TIME = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.web_time", "Web Lasts"));
    private static final Component STAT_HOLD_TIME = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.trap_hold", "Holds For"));
    private static final Component STAT_MAX_WEBS = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.max_webs", "Webs Up At Most"));
    private static final Component STAT_WIDTH = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.web_width", "Web Width"));
    private static final Component STAT_HEIGHT = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.web_height", "Web Height"));

    /**
     * The two description texts are registered in Mode order (TRAP, then MASS). appendDescription
     * looks them up by mode.ordinal(), so the enum order and this order must stay in step.
     */
    public static final RegistryObject<AbilityCore<HardGumAbility>> INSTANCE = MissingRegistry.registerAbility("hard_gum", "Hard Gum", (abilityId, abilityName) -> {
        AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("While in a spider form, the user lays a hidden web on the ground where they stand, the first one to step on it is held in place and wrapped in sticky web. The trap disappears after 60 seconds", null),
                ImmutablePair.of("While in a spider form, the user throws a mass of sticky web where they are looking, it holds every enemy that walks into it. The web disappears after 40 seconds, burns easily and shatters in the cold", null));

        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, HardGumAbility::new)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hard_gum.png"))
                .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
                .build("inomissing");
    });

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;
    private final AltModeComponent<Mode> modeComponent;

    public HardGumAbility(AbilityCore<HardGumAbility> core) {
        super(core);
        // The end event fires when the weave started in onUseEvent runs out. That is where the
        // real cooldown begins.
        this.continuousComponent = new ContinuousComponent(this).addEndEvent(this::onEnd);
        this.animationComponent = new AnimationComponent(this);
        // The component starts in TRAP. Every mode switch copies the new mode's title and icon
        // onto the ability's display.
        this.modeComponent = new AltModeComponent<>(this, Mode.class, Mode.TRAP).addChangeModeEvent((entity, ability, mode) -> {
            this.setDisplayName(mode.title());
            this.setDisplayIcon(mode.icon());
            return true;
        });

        this.addComponents(this.continuousComponent, this.modeComponent, this.animationComponent);
        // Checks are added in order. The ground check only fails while the current mode is TRAP,
        // so MASS can be thrown in mid-air.
        this.addCanUseCheck(RosaHelper.EITHER_POINT);
        // A trap is meant to be stepped on; it takes feet on the ground to do it.
        Ability.ICanUseEvent trapNeedsGround = (entity, ability) -> (this.trap()) && !entity.m_20096_() ? Result.fail(Component.m_237115_("ability.inomissing.needs_feet_on_ground")) : Result.success();
        this.addCanUseCheck(trapNeedsGround);
        GreyedSlots.unless(this, trapNeedsGround);
        // The change-mode event does not cover the default mode, so the display for the starting
        // TRAP mode is set here by hand.
        this.setDisplayName(Mode.TRAP.title());
        this.setDisplayIcon(Mode.TRAP.icon());
        this.addUseEvent(this::onUseEvent);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The mode is read before the non-player cycle below. Because of that order, the cooldown
        // matches the snare that was just cast, not the next one.
        this.cooldownComponent.startCooldown(entity, this.trap() ? TRAP_COOLDOWN : COOLDOWN);
        // Non-player users switch snare after each cast.
        if (!(entity instanceof Player)) {
            this.modeComponent.setNextInCycle(entity);
        }
    }

    private boolean trap() {
        return this.modeComponent.getCurrentMode() == Mode.TRAP;
    }

    /** {@code true} when this cast would lay a trap underfoot. */
    public boolean laysTrap() {
        return this.trap();
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // One page per snare, each with its own stats.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title,
                mode -> ModeTooltips.text("inomissing", "hard_gum", mode.ordinal()),
                mode -> mode == Mode.TRAP ? new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(TRAP_COOLDOWN),
                        seconds(STAT_WEB_TIME, TRAP_TICKS),
                        seconds(STAT_HOLD_TIME, 80),
                        (e, ab) -> new AbilityStat.Builder(STAT_MAX_WEBS, MAX_WEBS).build().getStatDescription()
                } : new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        (e, ab) -> new AbilityStat.Builder(STAT_WIDTH, SIZE).withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
                        (e, ab) -> new AbilityStat.Builder(STAT_HEIGHT, HEIGHT).withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
                        seconds(STAT_WEB_TIME, WEB_TICKS)
                });
    }

    /** "The web lasts Ns" — a stat whose unit is seconds, from an amount of ticks. */
    private static AbilityDescriptionLine.IDescriptionLine seconds(Component stat, int ticks) {
        // The tick count is divided by 20 to give seconds: TRAP_TICKS 1200 shows as 60.0,
        // WEB_TICKS 800 as 40.0, and the hold time of 80 as 4.0.
        return (e, ab) -> new AbilityStat.Builder(stat, ticks / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // This returns early while a weave is already running, so a second press cannot place more
        // webs. It also returns on the client side, so placement happens only once, on the server.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // A failed placement gets a 10-point cooldown and starts no weave or animation, so the
        // user can retry quickly.
        boolean layed = this.trap() ? this.layTrap(entity) : this.throwMass(entity);
        if (!layed) {
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        this.continuousComponent.startContinuity(entity, WEAVE_TICKS);
        this.animationComponent.start(entity, this.trap() ? MissingAnimations.ROSA_HARD_GUM_TRAP : MissingAnimations.ROSA_HARD_GUM_THROW, WEAVE_TICKS);
    }

    /**
     * Spins a square of trap blocks where the user stands, sized by
     * {@link SizeRule}. Returns whether there was anywhere free to spin it.
     */
    private boolean layTrap(LivingEntity entity) {
        // Webs already up are counted per user before anything is placed. At 60 or more the trap
        // is refused outright.
        if (GumWebs.count(entity) >= MAX_WEBS) {
            tell(entity, "ability.inomissing.too_many_webs");
            return false;
        }

        // Adding 0.1 to the feet height means that feet sitting a hair below a block boundary
        // still resolve to the block the user stands in.
        BlockPos center = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_());
        // Worked example: if SizeRule returns 1.0, the radius is round(0 / 2) = 0, a single block.
        // If it returns 3.0, the radius is round(2 / 2) = 1, a 3-by-3 square.
        int radius = (int) Math.round((SizeRule.reach(entity, INSTANCE.get(), 1.0) - 1) / 2);
        BlockState state = MissingBlocks.WEB_TRAP.get().m_49966_();

        int placed = 0;
        // This iterates every position of the flat square between the two corners on the center's
        // layer. lay reports each block it could not place, and those are simply not counted.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, 0, -radius), center.m_7918_(radius, 0, radius))) {
            if (GumWebs.lay(entity, pos, state, TRAP_TICKS)) {
                placed++;
            }
        }
        // Finding no free spot at all is the only failure after the web cap, and it leaves nothing
        // on the ground.
        if (placed == 0) {
            tell(entity, "ability.inomissing.needs_free_space");
            return false;
        }

        // Sound and particles run only after at least one block is down. The particle helper needs
        // a ServerLevel, which this pattern check supplies.
        entity.m_9236_().m_5594_(null, center, SoundEvents.f_12642_, SoundSource.PLAYERS, 0.6F, 1.2F);
        if (entity.m_9236_() instanceof ServerLevel level) {
            RosaHelper.ito(level, Vec3.m_82539_(center).m_82520_(0, 0.1, 0), entity);
        }
        return true;
    }

    /** Throws a glob of web at whatever the user is aiming at. */
    private boolean throwMass(LivingEntity entity) {
        // The aim point is pulled back 0.6 along the look vector, so the impact block sits on the
        // user's side of whatever the aim hit.
        BlockPos impact = BlockPos.m_274446_(AkumaTargeting.aimPoint(entity, REACH).m_82546_(entity.m_20154_().m_82490_(0.6)));
        BlockState state = MissingBlocks.HARD_GUM.get().m_49966_();

        int placed = 0;
        // Worked example: with a SizeRule result of 3, floor(3 / 2) = 1, giving a 3-wide
        // footprint. With 2 for the height, round(2) = 2, so layers 0 and 1 above the impact block
        // are filled.
        int radius = (int) Math.floor(SizeRule.reach(entity, INSTANCE.get(), SIZE) / 2);
        int height = (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), HEIGHT));
        // The box spans from the impact layer upward to height - 1, so the glob rests at the aimed
        // height and rises from there.
        for (BlockPos pos : BlockPos.m_121940_(impact.m_7918_(-radius, 0, -radius), impact.m_7918_(radius, height - 1, radius))) {
            if (GumWebs.lay(entity, pos, state, WEB_TICKS)) {
                placed++;
            }
        }
        if (placed == 0) {
            tell(entity, "ability.inomissing.needs_free_space");
            return false;
        }
        entity.m_9236_().m_5594_(null, impact, SoundEvents.f_12642_, SoundSource.PLAYERS, 1.2F, 0.7F);
        return true;
    }

    /**
     * Only players get the reason as a message. Other users fail silently and rely on the short
     * cooldown.
     */
    private static void tell(LivingEntity entity, String key) {
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }

    /**
     * The ordinal of each constant selects its description text and tooltip page, so reordering
     * these changes which text each mode shows.
     */
    public enum Mode {
        TRAP("web_trap", "Web Trap"),
        MASS("hard_gum", null);

        private final String id;
        private final Component title;

        Mode(String id, @Nullable String name) {
            this.id = id;
            // TRAP registers its own name, while MASS has no name given and instead uses the key
            // built from its id, the ability's own registered id.
            this.title = Component.m_237115_(name == null ? "ability.inomissing." + id : MissingRegistry.registerAbilityName(id, name));
        }

        Component title() {
            return this.title;
        }

        @Nullable ResourceLocation icon() {
            // MASS returns null, so switching to it sets a null display icon, while TRAP points at
            // its own texture.
            return this == MASS ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
