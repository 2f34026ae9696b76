/*
 * Runs a squad summon that has to pass a clap cast before it turns on. dispatchUseEvents starts a
 * charge of CAST_TICKS through BisuHelper.clap. On each charge tick, moulding plays the clap,
 * raises all SOLDIERS at mark 4 and draws particles around the squad. When the charge ends, made
 * calls the inherited use path directly. The raised counter links the cast to create: it makes
 * create return null for soldiers the cast already raised, and made clears it afterwards. Soldiers
 * raised later go through onRaised, which costs a player summoner FATIGUE food.
 */
package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.api.abilities.SquadAbility;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.entities.BisuSoldierEntity;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;

/**
 * Biscuit Hei: after a clap cast, raises biscuit soldiers that follow the user.
 * Broken soldiers come back while the ability is active, and each one that
 * comes back costs the user some food.
 */
public class BiscuitHeiAbility extends SquadAbility<BisuSoldierEntity> {

    /**
     * Squad size handed to the superclass; it is also the number of soldiers moulding raises, the
     * value raised is set to, and the Soldiers stat shown in the tooltip.
     */
    public static final int SOLDIERS = 3;
    /**
     * Handed to the superclass unchanged. The Soldier Comes Back After stat shows a literal 10
     * seconds and does not read this value.
     */
    public static final int RETURN = 200;

    /**
     * Used both by the superclass and by the cooldown tooltip line, so a change here reaches both.
     */
    private static final float COOLDOWN = 600.0F;
    /**
     * Passed to the superclass unchanged, as is AHEAD; this class reads neither one itself.
     */
    private static final double AROUND = 64.0;
    private static final double AHEAD = 2.5;
    /**
     * Food cost given to the summoning player's m_36399_ for each soldier that onRaised handles
     * while the ability is running.
     */
    public static final float FATIGUE = 4.0F;

    private static final Component STAT_SOLDIERS = MissingRegistry.stat("bisu_soldiers", "Soldiers");
    private static final Component STAT_RETURN = MissingRegistry.stat("bisu_soldier_return", "Soldier Comes Back After");
    private static final Component STAT_HEALTH = MissingRegistry.stat("bisu_soldier_health", "Soldier Health");
    private static final Component STAT_DAMAGE = MissingRegistry.stat("bisu_soldier_damage", "Soldier Damage");

    /**
     * Length of the clap charge, the cast animation and the charge tooltip. moulding's timings
     * (marks 3, 4 and 11, and swirl bands up to tick 11) fit inside a cast of this length.
     */
    private static final int CAST_TICKS = 12;

    public static final RegistryObject<AbilityCore<BiscuitHeiAbility>> INSTANCE = MissingRegistry.registerAbility("bisu_hei", "Biscuit Hei", (abilityId, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                Pair.of("The user makes biscuit soldiers that follow them and attack their enemies, and take the orders of the Command ability."
                        + " A broken soldier comes back after a while as long as the ability is active, and each one that comes back makes the user a little hungry.", null),
                Pair.of("In water or rain the biscuit gets soft. A soft soldier takes double damage and anyone can eat it.", null)
        );
        // The stat lines use literal numbers, not the constants or the soldier entity: health is 8
        // × 10 = 80, damage is 5 × 2 = 10, and the return time is 10.
        return new AbilityCore.Builder<BiscuitHeiAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, BiscuitHeiAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        ChargeComponent.getTooltip(CAST_TICKS),
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_SOLDIERS, SOLDIERS).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_RETURN, 10.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_HEALTH, 8.0F * 10.0F).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_DAMAGE, 5.0F * 2.0F).build().getStatDescription()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/bisu_hei.png"))
                .addGoalWrapper(MorphAbilityWrapperGoal::new)
                .build("inomissing");
    });

    /**
     * Checkpoints on the charge time, reset at the start of every cast so one cast's marks don't
     * carry into the next.
     */
    private final TimeMarks marks = new TimeMarks();
    /** Number of upcoming create() calls to skip because those soldiers were already raised by the cast. */
    private int raised;
    /**
     * The cast's events: start resets marks and plays BISU_HEI_CAST for CAST_TICKS, each tick runs
     * moulding, and the end runs made.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addStartEvent((entity, ability) -> {
                marks.reset();
                this.animationComponent.start(entity, MissingAnimations.BISU_HEI_CAST, CAST_TICKS);
            })
            .addTickEvent(this::moulding)
            .addEndEvent(this::made);

    /**
     * castComponent is added next to the components the superclass sets up, so its start, tick and
     * end events fire.
     */
    public BiscuitHeiAbility(AbilityCore<BiscuitHeiAbility> core) {
        super(core, BisuSoldierEntity.class, SOLDIERS, RETURN, COOLDOWN, AROUND, AHEAD);
        this.addComponents(this.castComponent);
    }

    /**
     * Shortcut that passes this ability's own core to the inherited isOn check.
     */
    public static boolean isOn(LivingEntity entity) {
        return isOn(entity, (AbilityCore<?>) INSTANCE.get());
    }

    /**
     * Each call while raised is above zero uses up one skip. With raised at 3, the next three
     * calls return null and the fourth makes a new soldier from MissingMobs.BISU_SOLDIER.
     */
    @Override
    protected BisuSoldierEntity create(ServerLevel world) {
        if (this.raised > 0) {
            this.raised--;
            return null;
        }
        return MissingMobs.BISU_SOLDIER.get().m_20615_(world);
    }

    /**
     * Runs on every charge tick, and only on the server side. marks.at gets the current charge
     * time before any passed check, so each check refers to this tick.
     */
    private void moulding(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) return;
        this.marks.at(this.castComponent.getChargeTime());
        int tick = BisuHelper.castTick(this.castComponent);
        // The user's size scale, used for every particle call in this cast.
        float scale = SizeScale.get(entity);

        if (this.marks.passed(3)) BisuParticles.clap(world, entity, scale);

        // The squad is raised during the cast.
        if (this.marks.passed(4)) {
            // Each soldier is raised from the user's own m_20182_ and m_146908_, with index i
            // running from 0 to SOLDIERS − 1.
            for (int i = 0; i < SOLDIERS; i++) {
                raise(world, entity, i, entity.m_20182_(), entity.m_146908_());
            }
            // These soldiers already exist, so the next creations are skipped.
            this.raised = SOLDIERS;
        }

        // Particles around each soldier while it forms.
        List<BisuSoldierEntity> squad = squad(entity);
        for (int i = 0; i < squad.size(); i++) {
            BisuSoldierEntity soldier = squad.get(i);
            Vec3 feet = soldier.m_20182_();
            // During ticks 3 to 6, each tick draws one quarter of the volute, from (tick − 3) / 4
            // to (tick − 2) / 4. Tick 3 draws 0 to 0.25 and tick 6 draws 0.75 to 1. Even-index
            // soldiers get 1.2 and odd ones −1.2, so neighbouring volutes turn opposite ways.
            if (tick >= 3 && tick < 7) {
                Vec3 hand = BisuParticles.clapHands(entity);
                BisuParticles.volute(world, hand, feet, i % 2 == 0 ? 1.2 : -1.2, (tick - 3) / 4.0, (tick - 2) / 4.0, scale);
            }
            // From tick 4 on, the swirl band climbs by an eighth per tick: tick 4 draws 0 to 0.125
            // and tick 11 draws 0.875 to 1.
            if (tick >= 4) {
                double y = (tick - 4) / 8.0;
                BisuParticles.swirl(world, feet, 2.3 * scale, y, y + 0.125, scale);
            }
            // When mark 11 is passed, chips spawn at 0.6 of each soldier's m_20206_ above its
            // m_20182_.
            if (this.marks.passed(11)) BisuParticles.chips(world, feet.m_82520_(0, soldier.m_20206_() * 0.6, 0), 6, 0.3, 0.08, scale);
        }
    }

    @Override
    protected void form(BisuSoldierEntity soldier, LivingEntity summoner, Vec3 foot, int index) {
        // The index is not used here; the soldier sets itself up from the summoner and the foot
        // point alone.
        soldier.form(summoner, foot);
    }

    @Override
    protected void dismiss(BisuSoldierEntity soldier) {
        soldier.comeApart();
    }

    /**
     * The middle coordinate is raised by 0.5 before the lookup, and 2 and 4 go to
     * FuwaLionEntity.groundAt as given.
     */
    protected double groundAt(ServerLevel world, Vec3 foot) {
        return FuwaLionEntity.groundAt(world, foot.f_82479_, foot.f_82480_ + 0.5, foot.f_82481_, 2, 4);
    }

    @Override
    protected void onRaised(ServerLevel world, BisuSoldierEntity soldier, Vec3 foot) {
        // The swirl shows only while the ability is continuous. It covers the whole 0 to 1 band in
        // one call and is sized by the soldier's AkumaSpawnSize, not the user's SizeScale.
        if (this.isContinuous()) BisuParticles.swirl(world, foot, 2.3 * AkumaSpawnSize.get(soldier), 0, 1, AkumaSpawnSize.get(soldier));
        world.m_5594_(null, soldier.m_20183_(), SoundEvents.f_144137_, SoundSource.PLAYERS, 1.4f, 0.7f);
        // Only soldiers coming back while the ability has been running cost food.
        if (this.continuousComponent.getContinueTime() > 0
                && soldier.m_269323_() instanceof Player bisu) bisu.m_36399_(FATIGUE);
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // While the cast is charging, BisuHelper.clap returns true and the use is swallowed. It
        // returns false on the client or when the ability is already on, and those uses go to the
        // inherited path.
        if (BisuHelper.clap(this.castComponent, this.isContinuous(), entity, CAST_TICKS)) return;
        super.dispatchUseEvents(entity);
    }

    /**
     * Runs when the charge ends. It calls super.dispatchUseEvents directly, because the override
     * would start another cast. It only does so on the server side (m_5776_ false), with m_6084_
     * true, m_213877_ false and the ability not yet continuous.
     */
    private void made(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_() && entity.m_6084_() && !entity.m_213877_() && !this.isContinuous()) {
            super.dispatchUseEvents(entity);
            this.animationComponent.stop(entity);
        }
        // Cleared even when the super call was skipped, so any skips it did not use can't make
        // later create calls, such as for returning soldiers, return null.
        this.raised = 0;
    }

}
