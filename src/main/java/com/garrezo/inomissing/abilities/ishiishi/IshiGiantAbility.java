package com.garrezo.inomissing.abilities.ishiishi;

import com.garrezo.akumalib.api.abilities.MatterGiantAbility;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Ishi Ishi no Mi — Stone Giant. The user raises a giant stone body around them.
 *
 * · Raising a giant costs stone banked in {@link IshiStone}; the body regrows
 *   while the user stands on stone.
 * · Hits break the stone instead of hurting the user; the giant breaks when no
 *   stone is left. Built on {@link MatterGiantAbility}.
 *
 * {@link #getStone()} reports the stone left in the body.
 */
public class IshiGiantAbility extends MatterGiantAbility<GiantSize> {

    /** HP of blows each block of the giant takes. */
    private static final float HP_PER_BLOCK = 2f;

    /** Ticks between regrown blocks. */
    private static final int REGROW_TICKS = 10;

    /** Awakened: HP of blows each block takes. */
    private static final float AWAKENED_HP_PER_BLOCK = HP_PER_BLOCK * 1.5f;

    /** Awakened regrows twice as fast: ticks between blocks. */
    private static final int AWAKENED_REGROW_TICKS = 5;

    /** Id of the size bonus modifier. */
    private static final UUID SIZE_BONUS = UUID.fromString("5d1c7a2e-4b8f-4e19-9c3a-2f6d8e1b7a44");

    /**
     * Cooldown in ticks once the giant ends; at 20 ticks a second, 1200 is one minute.
     */
    private static final float COOLDOWN = 1200f;

    /** Stat labels for the description rows. */
    private static final Component STAT_SIZE = MissingRegistry.stat("size", "Size");
    private static final Component STAT_COST = MissingRegistry.stat("stone_cost", "Stone to Raise");
    private static final Component STAT_BODY = MissingRegistry.stat("stone_body", "Stone Body");
    private static final Component STAT_PUNCH = MissingRegistry.stat("giant_punch", "Fist Damage");
    private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");

    /** Step height of the giant. */
    private static final double STEP = 1.5;
    /** Every giant shares the step's one id. */
    private static final UUID STEP_ID = UUID.fromString("c3e8a1f4-7b2d-4c6e-9a05-1d8f2b6e4c37");

    /** Windup before the giant rises. */
    public static final int RISE_TICKS = 11;
    private static final int ANIMATION_TICKS = 14;

    public static final RegistryObject<AbilityCore<IshiGiantAbility>> INSTANCE =
            MissingRegistry.registerAbility("ishi_giant", "Stone Giant",
                    (entry, properties) -> {
                        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", entry,
                                Pair.of("The user creates a giant stone body around them, hits break the stone instead of hurting the user, "
                                        + "and it grows back while standing on stone. The giant breaks when there is no stone left. "
                                        + "The size can be changed before using it, a bigger giant is slower and giants can't jump.", null),
                                Pair.of("Awakened, each block of the giant takes \u00a763 HP\u00a7r of blows instead of 2, "
                                        + "and the stone grows back \u00a76twice as fast\u00a7r"
                                        + ". The user creates a giant stone body around them, hits break the stone instead of hurting the user, "
                                        + "and it grows back while standing on stone. The giant breaks when there is no stone left. "
                                        + "The size can be changed before using it, a bigger giant is slower and giants can't jump.", null));

                        // The top row swaps with the awakened state
                        AbilityCore.Builder<IshiGiantAbility> builder = new AbilityCore.Builder<>(
                                entry, properties, AbilityCategory.DEVIL_FRUITS, IshiGiantAbility::new)
                                .addDescriptionLine(Awakened.either(
                                        (e, a) -> desc[0],
                                        (e, a) -> desc[1]));
                        // One block of rows per size, in enum order. Each lambda captures its own
                        // size, so rows stay tied to their size even though the builder reads them
                        // later.
                        for (GiantSize size : GiantSize.values()) {
                            builder.addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    (e, a) -> size.displayName.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                    (e, a) -> new AbilityStat.Builder(STAT_SIZE, realSize(e, size)).withSign("x").withBuff(true).build().getStatDescription(),
                                    Awakened.either(
                                            (e, a) -> new AbilityStat.Builder(STAT_COST, size.cost).withUnit(IshiStone.BLOCKS).withBuff(false).build().getStatDescription(),
                                            (e, a) -> new AbilityStat.Builder(STAT_COST, size.cost / 2).withUnit(IshiStone.BLOCKS).withBuff(false).build().getStatDescription()),
                                    (e, a) -> new AbilityStat.Builder(STAT_BODY, size.body).withUnit(IshiStone.BLOCKS).withBuff(true).build().getStatDescription(),
                                    (e, a) -> new AbilityStat.Builder(STAT_PUNCH, size.punch).withSign("+").withBuff(true).build().getStatDescription(),
                                    (e, a) -> new AbilityStat.Builder(STAT_SPEED, Math.round(size.speed * 100f)).withSign("-").withUnit(Component.m_237113_("%")).withBuff(false).build().getStatDescription());
                        }
                        // The windup time closes the description
                        return builder
                                .addAdvancedDescriptionLine(
                                        xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.NEW_LINE,
                                        xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent.getTooltip(RISE_TICKS))
                                .addGoalWrapper(ZoanForms.Hold::new)
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ishi_giant.png"))
                                .build("inomissing");
                    });

    /** Cached awakened state, refreshed each tick and on raising. */
    private boolean awakened;

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::stand);

    public IshiGiantAbility(AbilityCore<IshiGiantAbility> core) {
        super(core, GiantSize.class);
        this.addComponents(this.animationComponent, this.castComponent);
        // Non-player users need enough stone before a giant is raised
        this.addCanUseCheck((entity, ability) -> entity instanceof Player || this.isRaised()
                ? Result.success()
                : canRaise(entity, (GiantSize)this.getSize()));
        // Flat stats for every size
        MorphStats.on(this.statsComponent, INSTANCE, "Stone Giant")
                .punch(20).knockbackResistance(1.0D).stepHeight(STEP)
                .entityReach(2.0D).blockReach(2.0D)
                .fallResistance(500D);
        this.continuousComponent.addTickEvent((entity, tick) -> this.awakened = Awakened.isAwakened(entity));
        SizedStep.follow(this.continuousComponent, STEP, STEP_ID, "Stone Giant");
    }

    /** The displayed size multiplier, rounded to one decimal. Taken from the
     *  entity's morph size when there is an entity, else from the size scale. */
    public static float realSize(@Nullable LivingEntity entity, GiantSize size) {
        // With an entity the shown multiplier follows its real morph size; without one (as in a
        // tooltip built before any user exists) it falls back to the bare scale.
        float mult = entity != null ? AkumaSize.size(entity, morph(size)) : SizeScale.real(1f, size.scale);
        // Rounds to one decimal, e.g. 2.46 becomes 24.6, rounds to 25, and shows as 2.5.
        return Math.round(mult * 10f) / 10f;
    }

    /** The morph each giant size wears. */
    public static MorphInfo morph(GiantSize size) {
        // The switch has no default, so adding a GiantSize value will not compile until it is
        // given a morph here.
        return switch (size) {
            case GIANT -> MissingMorphs.ISHI_GIANT.get();
            case GREAT -> MissingMorphs.ISHI_GIANT_GREAT.get();
            case HUGE -> MissingMorphs.ISHI_GIANT_HUGE.get();
            case COLOSSAL -> MissingMorphs.ISHI_GIANT_COLOSSAL.get();
        };
    }

    // ---- cast: windup → morph -------------------------------------------

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // A second use during the windup is swallowed, so it neither restarts the charge nor
        // reaches the base handling.
        if (this.castComponent.isCharging())
            return;
        // The client and an already raised giant skip the windup and go straight to the base
        // handling, which covers lowering the giant.
        if (entity.m_9236_().m_5776_() || this.isRaised()) {
            super.dispatchUseEvents(entity);
            return;
        }
        // Without enough stone the use goes through the normal checks
        if (canRaise(entity, (GiantSize)this.getSize()).isFail()) {
            super.dispatchUseEvents(entity);
            return;
        }
        this.castComponent.startCharging(entity, RISE_TICKS);
        // startCharging can be refused (for example by the charge component's own checks); without
        // this return the animation and sound would play with no giant to follow.
        if (!this.castComponent.isCharging())
            return;
        // Animation variants are indexed by the size's ordinal, so the enum order must match the
        // registered STONE_GIANT animations.
        this.animationComponent.start(entity, MissingAnimations.STONE_GIANT.get(((GiantSize) this.getSize()).ordinal()), ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144111_, SoundSource.PLAYERS, 1.2f, 0.6f);
    }

    /** When the windup ends, raise the chosen giant. */
    private void stand(LivingEntity entity, IAbility ability) {
        // The windup lasts RISE_TICKS, so the user may have died, been removed or already raised a
        // giant by the time it ends; any of these cancels the raise.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_() || entity.m_213877_() || this.isRaised())
            return;
        super.dispatchUseEvents(entity);
    }

    // "isGiant" tells whether the giant is up; "getStone" reports the stone left.
    public boolean isGiant() { return this.isRaised(); }
    /**
     * Matter is held as a float; this rounds it to whole blocks for display.
     */
    public int getStone() { return Math.round(this.getMatter()); }

    // ---- MatterGiantAbility hooks: this ability is *just* stone ---------

    protected UUID sizeBonusId() { return SIZE_BONUS; }
    protected String sizeBonusName() { return "Stone Giant Size"; }

    @Override protected MorphInfo morphOf(GiantSize size) { return morph(size); }

    protected BlockState matterBlock() { return Blocks.f_50069_.m_49966_(); }

    protected SoundEvent raiseSound() { return SoundEvents.f_144111_; }

    protected SoundEvent breakSound() { return SoundEvents.f_12442_; }

    protected boolean groundProvides(LivingEntity entity) { return IshiStone.STONE.groundProvides(entity); }

    /**
     * Reads the cached flag rather than querying each hit; the flag is refreshed every tick and at
     * raising.
     */
    protected float hpPerUnit() { return this.awakened ? AWAKENED_HP_PER_BLOCK : HP_PER_BLOCK; }
    /**
     * Stone breaks in whole blocks, matching the block costs shown in the description.
     */
    protected boolean wholeUnits() { return true; }
    /**
     * Regrowth scales with body size relative to the smallest giant, so GIANT regrows at 1 and
     * larger bodies regrow faster in proportion.
     */
    @Override protected float regrow(GiantSize size) { return size.body / GiantSize.GIANT.body; }
    @Override protected Result canRaise(LivingEntity entity, GiantSize size) { return IshiStone.costing(size.cost).canUse(entity, this); }
    /**
     * The awakened flag is refreshed before paying, so the first tick of the new giant already
     * uses the right HP and regrow rate.
     */
    @Override protected void onRaised(LivingEntity entity, GiantSize size) { this.awakened = Awakened.isAwakened(entity); IshiStone.pay(entity, size.cost); }

    /**
     * Awakened halves the interval, 10 down to 5 ticks, matching "twice as fast" in the
     * description.
     */
    protected int regrowTicks() { return this.awakened ? AWAKENED_REGROW_TICKS : REGROW_TICKS; }

    public float getCooldownTicks() { return COOLDOWN; }
}
