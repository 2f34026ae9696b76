package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.api.abilities.SquadAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.GunyoGolemEntity;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Golems: the user raises a squad of three clay golems that follow them and fight
 * their enemies. A broken golem forms again after a delay, a longer one if it was
 * held down (Haki, water or rain).
 * <ul>
 *   <li><b>Golems</b> mode keeps the three separate golems
 *   <li><b>Giant Golem</b> mode merges the standing golems into one giant; switching
 *       back splits it into three again, and a broken giant returns the ability to
 *       Golems mode
 * </ul>
 */
public class GolemsAbility extends SquadAbility<GunyoGolemEntity> {

    // squad size and the return delays in ticks; a giant counts as the whole squad
    public static final int GOLEMS = 3;
    /**
     * Return delays are in ticks at 20 per second: 200 is 10 s, and 400 is 20 s. The tooltips
     * divide by 20 with integer division, so keep these multiples of 20.
     */
    public static final int RETURN = 200;
    public static final int HELD_DOWN = 400;
    public static final int GIANT_BACK = 400;

    /**
     * 30 s at 20 ticks per second, which is 600 ticks.
     */
    private static final float COOLDOWN = 30.0f * 20.0f;
    private static final double AROUND = 64.0D;
    private static final double AHEAD = 3.0D;
    /**
     * An NPC user flips mode every 600 ticks (30 s), counted on its own tick count.
     */
    private static final int NPC_SWITCH = 600;

    private static final Component GOLEMS_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("gunyo.mode.golems", "Golems"));
    private static final Component GIANT_NAME = Component.m_237115_(MissingRegistry.registerAbilityName("gunyo.mode.giant_golem", "Giant Golem"));
    private static final ResourceLocation GOLEMS_ICON = new ResourceLocation("inomissing", "textures/abilities/gunyo_golems.png");
    private static final ResourceLocation GIANT_ICON = new ResourceLocation("inomissing", "textures/abilities/gunyo_giant_golem.png");

    private static final Component STAT_HEALTH = MissingRegistry.stat("gunyo_golem_health", "Golem Health");
    private static final Component STAT_RETURN = MissingRegistry.stat("gunyo_golem_return", "Forms Again After");
    private static final Component STAT_HELD = MissingRegistry.stat("gunyo_golem_held_down", "After Haki, Water or Rain");
    private static final Component STAT_GIANT_HEALTH = MissingRegistry.stat("gunyo_giant_golem_health", "Golem Health");
    private static final Component STAT_GIANT_DAMAGE = MissingRegistry.stat("gunyo_giant_golem_damage", "Golem Damage");

    public static final RegistryObject<AbilityCore<GolemsAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gunyo_golems", "Golems",
            (id, name) -> {
                AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.<String, Object[]>of("Golems, the user makes three clay golems that follow them and attack their enemies, "
                                + "slow and heavy, their blows throw far. A broken golem melts and forms again later, later still if the blow had "
                                + "Haki or it stood in water or rain. Used again they melt away.", null),
                        ImmutablePair.<String, Object[]>of("Giant Golem, the golems merge into one giant golem twice their size, slow and very strong. "
                                + "With none out it rises at once from the clay. Switching back splits it into three. A broken giant melts and the three form again later.", null));

                return new AbilityCore.Builder<GolemsAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GolemsAbility::new)
                        .setIcon(GOLEMS_ICON)
                        .addGoalWrapper(MorphAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * The mode switch: updates the shown name and icon, and while the ability is on,
     * reshapes the squad (merge into the giant or split back into three).
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<Mode>(this, Mode.class, Mode.GOLEMS)
            .addChangeModeEvent((entity, ability, modeValue) -> {
                Mode mode = (Mode) modeValue;
                this.setDisplayName(mode == Mode.GIANT ? GIANT_NAME : GOLEMS_NAME);
                this.setDisplayIcon(mode == Mode.GIANT ? GIANT_ICON : GOLEMS_ICON);
                // while the ability is on, the squad takes the new mode's shape at once
                if (!entity.m_9236_().m_5776_() && this.continuousComponent.isContinuous()) {
                    // While the ability is off, only the name and icon change. A later start
                    // merges the golems if the mode is Giant Golem by then.
                    this.shape(entity, mode);
                }
                return true;
            });

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // The health and damage figures are fixed display values here and are not read from the
        // golem entity.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent,
                mode -> mode == Mode.GIANT ? GIANT_NAME : GOLEMS_NAME,
                mode -> ModeTooltips.text("inomissing", "gunyo_golems", mode.ordinal()),
                mode -> mode == Mode.GIANT
                        ? new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(COOLDOWN),
                                (e, a) -> new AbilityStat.Builder(STAT_GIANT_HEALTH, 240).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_GIANT_DAMAGE, 22).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_RETURN, GIANT_BACK / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless()
                        }
                        : new AbilityDescriptionLine.IDescriptionLine[] {
                                CooldownComponent.getTooltip(COOLDOWN),
                                (e, a) -> new AbilityStat.Builder(STAT_HEALTH, 80).build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(10.0f)),
                                (e, a) -> new AbilityStat.Builder(STAT_RETURN, RETURN / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_HELD, HELD_DOWN / 20).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless()
                        });
    }

    public GolemsAbility(AbilityCore<GolemsAbility> core) {
        // The squad size given is GOLEMS, the same weight a giant gets, so one giant fills the
        // squad on its own.
        super(core, GunyoGolemEntity.class, GOLEMS, RETURN, COOLDOWN, AROUND, AHEAD);
        this.addComponents(this.modeComponent);
        this.continuousComponent.addStartEvent((entity, ability) -> {
            // starting in Giant Golem mode merges the golems right away
            if (!entity.m_9236_().m_5776_() && this.mode() == Mode.GIANT) {
                this.shape(entity, Mode.GIANT);
            }
        });
        this.continuousComponent.addTickEvent((entity, ability) -> {
            // Giant Golem keeps standing: as soon as enough golems stand again, they merge
            if (!entity.m_9236_().m_5776_() && entity.f_19797_ % 10 == 0
                    && this.mode() == Mode.GIANT && GolemsAbility.mayMerge(entity)) {
                // This runs every 10 ticks (half a second). mayMerge needs the ability on and at
                // least two golems, so a lone golem never becomes a giant.
                this.shape(entity, Mode.GIANT);
            }
            // an NPC user switches modes by the clock; a player does it by hand
            if (!(entity instanceof Player) && !entity.m_9236_().m_5776_() && entity.f_19797_ % NPC_SWITCH == 0) {
                // setMode fires the change-mode event, so while the ability is on this also merges
                // or splits the squad.
                this.modeComponent.setMode(entity, this.mode() == Mode.GIANT ? Mode.GOLEMS : Mode.GIANT);
            }
        });
    }

    public Mode mode() {
        return (Mode) this.modeComponent.getCurrentMode();
    }

    public void setMode(LivingEntity entity, Mode mode) {
        this.modeComponent.setMode(entity, mode);
    }

    /**
     * Brings the squad into the given mode's shape: merges into a giant when none
     * stands in Giant Golem mode, splits an existing giant in Golems mode.
     */
    private void shape(LivingEntity user, Mode mode) {
        // A squad holds at most one giant, because merge refuses while one is out.
        GunyoGolemEntity giant = this.squad(user).stream().filter(GunyoGolemEntity::isGiant).findFirst().orElse(null);
        if (mode == Mode.GIANT && giant == null) {
            if (merge(user) != null) {
                // The arm-raise plays only when a giant actually formed; a refused merge leaves
                // the user still.
                this.animationComponent.start(user, ModAnimations.RAISE_ARMS, 10);
            }
        } else if (mode == Mode.GOLEMS && giant != null) {
            split(user, giant);
        }
    }

    // -- Markers ----------------------------------------------------------

    /** The user's Golems ability, when they have it equipped - null for anyone else. */
    @Nullable
    private static GolemsAbility of(LivingEntity user) {
        return (GolemsAbility) AbilityCapability.get(user)
                .map(data -> (GolemsAbility) data.getEquippedAbility(INSTANCE.get()))
                .orElse(null);
    }

    /** Is this user's Golems ability currently on? */
    public static boolean isOn(LivingEntity user) {
        return isOn(user, INSTANCE.get());
    }

    /**
     * Records a broken golem for the user: a giant ({@code mud}) counts as the whole
     * squad and returns after the giant delay, a held-down golem ({@code face}) after
     * the longer delay, any other after the normal one.
     */
    public static void broken(LivingEntity user, boolean face, boolean mud) {
        // A broken giant adds GOLEMS entries, three returns of GIANT_BACK each, while a single
        // golem adds one. mud decides the delay before face does.
        for (int pip = mud ? GOLEMS : 1; pip > 0; pip--) {
            lost(user, INSTANCE.get(), mud ? GIANT_BACK : face ? HELD_DOWN : RETURN);
        }
        // a broken giant puts the ability back into Golems mode
        GolemsAbility ability = of(user);
        // Going back to Golems mode also stops the tick event from merging the standing golems
        // into a new giant.
        if (mud && ability != null && ability.mode() == Mode.GIANT) {
            ability.modeComponent.setMode(user, Mode.GOLEMS);
        }
    }

    // -- Merging by hand --------------------------------------------------

    /**
     * Merges the standing golems into one giant golem at their centre, on the ground
     * below it where there is ground. Null when fewer than two stand, a giant is
     * already out, or the user has no Golems ability.
     */
    @Nullable
    public static GunyoGolemEntity merge(LivingEntity user) {
        GolemsAbility ability = of(user);
        if (!(user.m_9236_() instanceof ServerLevel level) || ability == null) {
            return null;
        }
        List<GunyoGolemEntity> golems = ability.squad(user);
        // These checks must match mayMerge, which the tick event uses to decide when to call here.
        if (golems.size() < 2 || golems.stream().anyMatch(GunyoGolemEntity::isGiant)) {
            return null;
        }
        GunyoGolemEntity giant = MissingMobs.GUNYO_GOLEM.get().m_20615_(level);
        if (giant == null) {
            return null;
        }
        // This averages the positions: golems at x 0, 3 and 6 give x 3. Each position is scaled by
        // 1/size before adding, so the sum is the mean.
        Vec3 center = Vec3.f_82478_;
        for (GunyoGolemEntity golem : golems) {
            center = center.m_82549_(golem.m_20182_().m_82490_(1.0 / golems.size()));
        }
        // the golems merge away...
        golems.forEach(GunyoGolemEntity::mergeAway);
        ability.clearComing();
        // ...and the giant rises from the clay under their centre
        double ground = FuwaLionEntity.groundAt(level, center.f_82479_, center.f_82480_ + 0.5,
                center.f_82481_, 2, 4);
        // NaN means no ground was found when searching from half a block above the centre, so the
        // giant keeps the centre's own height.
        Vec3 standing = Double.isNaN(ground) ? center
                : new Vec3(center.f_82479_, ground, center.f_82481_);
        giant.form(user, standing, 0);
        // becomeGiant runs before the box test below, so the test uses the box the giant has after
        // it.
        giant.becomeGiant();
        // if the spot is blocked, the giant stands at the user instead
        if (!level.m_45756_(giant, giant.m_20191_())) {
            giant.m_6034_(user.m_20185_(), user.m_20186_(), user.m_20189_());
        }
        // The giant is added only once its position is final, so it never appears at a blocked
        // spot.
        level.m_7967_(giant);
        // the clay heaves up as the giant stands
        GunyoHelper.lumps(level, standing.m_82520_(0.0, 1.5, 0.0), 80, 1.4);
        level.m_5594_(null, giant.m_20183_(), SoundEvents.f_215711_, SoundSource.PLAYERS,
                2.0F, 0.4F);
        return giant;
    }

    /** Do enough golems stand - without a giant out - for a merge? */
    public static boolean mayMerge(LivingEntity user) {
        GolemsAbility ability = of(user);
        // This is also false while the ability is off, so Giant Golem mode only merges during use.
        if (ability == null || !isOn(user)) {
            return false;
        }
        List<GunyoGolemEntity> golems = ability.squad(user);
        return golems.size() >= 2 && golems.stream().noneMatch(GunyoGolemEntity::isGiant);
    }

    /**
     * Splits the giant: it merges away and three golems are raised where it stood.
     */
    public static void split(LivingEntity user, GunyoGolemEntity giant) {
        GolemsAbility ability = of(user);
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Position and facing are read before mergeAway, and the three golems are raised from
        // them.
        Vec3 head = giant.m_20182_();
        float turn = giant.m_146908_();
        giant.mergeAway();
        // Raises GOLEMS golems with pip 0, 1 and 2.
        for (int pip = 0; ability != null && pip < GOLEMS; pip++) {
            ability.raise(level, user, pip, head, turn);
        }
    }

    // -- The three ------------------------------------------------------------

    @Override
    protected GunyoGolemEntity create(ServerLevel level) {
        return MissingMobs.GUNYO_GOLEM.get().m_20615_(level);
    }

    /**
     * Head shapes run from 0 to 2. The flag array has length 3 and the loop stops at GOLEMS - 1,
     * so the two must change together.
     */
    @Override
    protected void form(GunyoGolemEntity golem, LivingEntity user, Vec3 ground, int pip) {
        // take the first head shape no other golem of the squad uses, so the three differ
        boolean[] used = new boolean[3];
        // floorMod keeps a negative headShape inside the array; for example, -1 marks shape 2.
        this.squad(user).forEach(other -> used[Math.floorMod(other.headShape(), 3)] = true);
        // The first unused shape wins: with 0 and 2 taken the new golem gets 1, and with all three
        // taken it gets 2.
        int shape = 0;
        while (shape < GOLEMS - 1 && used[shape]) {
            shape++;
        }
        golem.form(user, ground, shape);
    }

    @Override
    protected void dismiss(GunyoGolemEntity golem) {
        golem.comeApart();
    }

    /**
     * Searches from half a block above the point, the same search merge uses for the giant.
     */
    protected double groundAt(ServerLevel level, Vec3 at) {
        return FuwaLionEntity.groundAt(level, at.f_82479_, at.f_82480_ + 0.5,
                at.f_82481_, 2, 4);
    }

    @Override
    protected void onRaised(ServerLevel level, GunyoGolemEntity golem, Vec3 standing) {
        // A smaller heave than the giant's rise: 30 particles at spread 0.6, against 80 at 1.4.
        GunyoHelper.lumps(level, standing.m_82520_(0.0, 0.5, 0.0), 30, 0.6);
        level.m_5594_(null, golem.m_20183_(), SoundEvents.f_215711_, SoundSource.PLAYERS,
                1.6F, 0.6F);
    }

    @Override
    protected boolean counts(GunyoGolemEntity golem) {
        return !golem.isMelting(); // melting golems don't count toward the squad
    }

    @Override
    protected int weight(GunyoGolemEntity golem) {
        return golem.isGiant() ? GOLEMS : 1; // a giant counts as the whole squad
    }

    /**
     * The tooltip text is looked up by ordinal, so GOLEMS is page 0 and GIANT page 1; reordering
     * the constants swaps them.
     */
    public enum Mode {
        GOLEMS, GIANT
    }
}
