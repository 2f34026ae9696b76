/*
 * Runs a gallop ability that toggles on and off, drains a 0–100 stamina gauge each server tick and
 * refills it from the level time once it stops. In its second mode it also tramples short
 * creatures in its path. Use starts or stops the continuous phase. onStart folds the idle refill
 * into the stored stamina and grants timed speed and step modifiers. onTick drains stamina, stops
 * the gallop when the user leaves the walking form or runs out of stamina, and calls trample while
 * moving. onEnd records the stop time and starts the cooldown. sync pushes whole-number stamina
 * changes to the owning player, whose client draws the gauge.
 */
package com.garrezo.inomissing.abilities.umauma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.abilities.umaumazebra.ZebraHelper;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

public class KakeashiAbility extends Ability
{
    /**
     * Stamina is kept between 0 and MAX, and the gallop only starts at TO_START or above; at
     * TO_START the client gauge text also stops being drawn in red. Tick constants are in game
     * ticks: FULL_TICKS is a full gallop from MAX to 0, and REFILL_TICKS is a full refill from 0.
     */
    public static final float MAX = 100F;
    private static final float TO_START = 20F;
    private static final int FULL_TICKS = 240;
    private static final int REFILL_TICKS = 300;
    private static final float TRAMPLE_DRAIN = 1.5F;
    private static final double SPEED = 0.6;
    private static final double STEP_UP = 0.5;
    private static final float TRAMPLE_DAMAGE = 10F;
    private static final double SMALL = 2.0;
    private static final int DOWN_TICKS = 30;
    private static final int TRAMPLE_EVERY = 20;
    private static final double MOVING = 0.01;
    private static final float COOLDOWN = 20F;
    private static final float CHASE = 10F;

    private static final UUID SPEED_ID = UUID.fromString("8e2c4b17-3d5a-4f60-a9c1-7b4e2d1f0a51");
    private static final UUID STEP_ID = UUID.fromString("8e2c4b17-3d5a-4f60-a9c1-7b4e2d1f0a52");

    private static final Component STAT_SPEED = MissingRegistry.stat("kakeashi_speed", "Speed");
    private static final Component STAT_STEP = MissingRegistry.stat("kakeashi_step", "Climbs Steps Of");
    private static final Component STAT_STAMINA = MissingRegistry.stat("kakeashi_stamina", "Full Stamina");
    private static final Component STAT_REFILL = MissingRegistry.stat("kakeashi_refill", "Stamina Refill");
    private static final Component STAT_DOWN = MissingRegistry.stat("knocked_down", "Knocked Down");

    private static final int LOW = new Color(232, 60, 60).getRGB();

    private static final ResourceLocation ZEBRA_ICON = ZebraHelper.icon("zebra_kakeashi");
    public static final RegistryObject<AbilityCore<KakeashiAbility>> INSTANCE = MissingRegistry.registerAbility("kakeashi",
            "Kakeashi", (abilityId, abilityName) -> {

                // The description text is registered under this mod's namespace with the ability
                // id, so the tooltip can resolve it.
                var descriptionText = AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of("While in the full horse form, " + "the user gallops very fast and climbs high steps without jumping, the rider stays on. " + "It uses up the stamina gauge which fills back at rest",
                                null),
                        Pair.of("The user tramples the creatures smaller than them on the way, " + "they get hurt, knocked down and thrown aside. " + "Trampling uses the stamina faster",
                                null));
                return (new AbilityCore.Builder<KakeashiAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, KakeashiAbility::new)).addDescriptionLine(descriptionText)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kakeashi.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(new SourceType[]{SourceType.PHYSICAL}).addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(
                                        (e, a) -> (new OneShotGoals.CloseMelee<KakeashiAbility>(e, a) {
                                            // Only gallop at a far target or one small enough to trample
                                            @Override
                                            public boolean m_8036_() {
                                                // Targets farther than CHASE (10) are chased by
                                                // galloping, and targets shorter than SMALL (2) are
                                                // there to be trampled; targets close and tall do
                                                // not start the goal.
                                                LivingEntity target = e.m_5448_();
                                                return target != null && (e.m_20270_(target) > CHASE || target.m_20206_() < SMALL) && super.m_8036_();
                                            }
                                        }).setActivationDistance(40F))})
                        .build("inomissing");
            });

    /**
     * Ends are routed to onEnd, so every stop path (toggle, empty stamina, leaving the form)
     * records the rest start and starts the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final AltModeComponent<Mode> modeComponent = ((AltModeComponent) (new AltModeComponent<>(this, Mode.class, Mode.KAKEASHI))
            .addChangeModeEvent((entity, ability, mode) -> {
                // The ability's shown name follows the chosen mode.
                this.setDisplayName(mode.displayName);
                return true;
            }));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Maps each trampled entity's UUID to the level time of its last hit, so one creature is not
     * hit again on every tick it stays in the hitbox.
     */
    private final Map<UUID, Long> trampled = new HashMap<>();
    /**
     * While galloping this holds live stamina; otherwise it holds the value at the moment of
     * stopping, and the current value is derived from it together with since.
     */
    private float stamina = MAX;
    private long since;
    /**
     * Last whole stamina value sent to the client; starting at -1 means the first unforced sync
     * always sends, because the cast stamina is never negative.
     */
    private int shown = -1;

    public KakeashiAbility(AbilityCore<KakeashiAbility> core) {
        super(core);
        this.addComponents(new AbilityComponent[]{this.continuousComponent, this.modeComponent, this.dealDamageComponent});
        // The gauge draws only on the client, so the component is added only there.
        if (this.isClientSide())
            this.addComponents(new AbilityComponent[]{(AbilityComponent) new GaugeComponent(this, (entity, graphics, x, y,
                                                                                                 ability) -> this.drawStamina(entity, graphics, x, y, (KakeashiAbility) ability))});

        this.addCanUseCheck(UmaHelper.WALK_POINT);
        this.addUseEvent(this::onUseEvent);
    }


    public static boolean isRunning(LivingEntity entity) {
        return Techniques.isRunning(entity, (AbilityCore) INSTANCE.get());
    }

    public boolean isTrampling() {
        return this.modeComponent.isMode(Mode.FUMITSUBUSHI);
    }

    public float getStamina(LivingEntity entity) {
        // While galloping the stored value is live; at rest it is recomputed on demand, so nothing
        // has to tick while idle.
        return this.continuousComponent.isContinuous() ? this.stamina : this.rested(entity);
    }

    // Stamina refills linearly from the moment the gallop ended
    private float rested(LivingEntity entity) {
        // Refill rate is MAX / REFILL_TICKS, about 0.33 per tick. For example, stamina 10 with 150
        // ticks since stopping gives 10 + 150 × 100 / 300 = 60, and longer rests cap at 100. If
        // since was never saved it loads as 0, so the elapsed time is huge and the result is MAX.
        return Math.min(MAX, this.stamina + (float) (entity.m_9236_()
                .m_46467_() - this.since) * MAX / REFILL_TICKS);
    }

    public void setStamina(LivingEntity entity, float value) {
        // Clamps the value and restarts the rest clock, so a rest refill starts from the new value
        // at this moment.
        this.stamina = Mth.m_14036_(value, 0F, MAX);
        this.since = entity.m_9236_().m_46467_();
        this.sync(entity, true);
    }

    private void sync(LivingEntity entity, boolean force) {
        int current = (int) this.stamina;
        // Unforced calls send only when the whole-number part changes. For example, 99.58 sends
        // 99, and a following 99.17 is skipped. Only server players get packets.
        if ((!force && current == this.shown) || !(entity instanceof ServerPlayer))
            return;
        this.shown = current;
        ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, this), (ServerPlayer) entity);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        } else if (this.getStamina(entity) < TO_START) {
            // Below TO_START the use does not start a gallop; it starts a cooldown whose length is
            // the CHASE value.
            this.cooldownComponent.startCooldown(entity, CHASE);
        } else {
            this.continuousComponent.startContinuity(entity, (float) -1);
        }
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Folds the refill gained while resting into the field before draining begins, because
        // onTick subtracts from the field directly.
        this.stamina = this.rested(entity);
        this.trampled.clear();
        if (entity.m_9236_().m_5776_())
            return;

        // AI users switch to trampling when their target is short enough to be trampled.
        if (entity instanceof Mob mob && mob.m_5448_() != null && mob.m_5448_().m_20206_() < SMALL)
            this.modeComponent.setMode(entity, Mode.FUMITSUBUSHI);

        // Both modifiers last FULL_TICKS + 20 = 260 ticks, longer than a full gauge at 240 ticks.
        // onEnd takes them off explicitly. SPEED 0.6 with MULTIPLY_BASE adds 60% of base movement
        // speed. The step bonus goes through SizedStep with the entity.
        TimedStats.give(entity, Attributes.f_22279_, SPEED_ID, "Kakeashi", SPEED, AttributeModifier.Operation.MULTIPLY_BASE, FULL_TICKS + 20);
        TimedStats.give(entity, (Attribute) ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Kakeashi", SizedStep.of(entity, STEP_UP), AttributeModifier.Operation.ADDITION, FULL_TICKS + 20);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11977_, SoundSource.PLAYERS, 1.2F, 1.0F);

        this.sync(entity, true);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Stamina logic runs only on the server level and only for a living user; the client sees
        // the results through sync.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        if (!UmaHelper.isWalk(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        boolean trampling = this.isTrampling();
        // Galloping drains 100 / 240 ≈ 0.417 per tick, so a full gauge lasts 240 ticks. Trampling
        // multiplies that by 1.5 to 0.625, so a full gauge lasts 160 ticks.
        float drain = trampling ? MAX / FULL_TICKS * TRAMPLE_DRAIN : MAX / FULL_TICKS;
        this.stamina = Math.max(0F, this.stamina - drain);
        this.sync(entity, false);
        if (this.stamina <= 0F) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Counts as moving if the change since the previous tick's position or the current
        // velocity passes MOVING, so standing still does not trample, though it still drains
        // stamina.
        boolean moving = entity.m_20182_().m_82492_(entity.f_19790_, entity.f_19791_, entity.f_19792_)
                .m_165925_() > MOVING
                || entity.m_20184_().m_165925_() > MOVING;
        // Dust every fourth tick keeps the particle count down.
        if (moving && entity.f_19797_ % 4 == 0)
            level.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 2, 0.3, 0.05, 0.3, 0.0);

        if (trampling && moving)
            this.trample(entity, level);
    }

    private void trample(LivingEntity entity, ServerLevel level) {
        long now = level.m_46467_();
        // Forgets hits at least TRAMPLE_EVERY (20) ticks old, so each creature can be trampled
        // again once per second at most.
        this.trampled.values().removeIf(at -> now - at >= TRAMPLE_EVERY);

        float damage = AkumaAbilityHelper.scaledDamage(TRAMPLE_DAMAGE);
        Vec3 forward = Vec3.m_82498_(0F, entity.m_146908_());
        // The height limit scales with the user's size when the size system is enabled; otherwise
        // it is SMALL (2).
        double reach = SMALL * (AkumaSize.enabled ? SizeScale.outsideForm(entity) : 1F);
        for (LivingEntity livingEntity : level.m_6443_(LivingEntity.class, entity.m_20191_()
                .m_82377_(0.4, 0.0, 0.4), (e) -> e.m_20206_() < reach && !this.trampled.containsKey(e.m_20148_()) && ZoanMounts.mayStrike(entity, e, (AbilityCore) INSTANCE.get()))) {

            // The entity is marked before the damage attempt, so a hit that fails is also not
            // retried for 20 ticks.
            this.trampled.put(livingEntity.m_20148_(), now);
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, livingEntity, damage)) {
                // Applies an effect for DOWN_TICKS (30 ticks, 1.5 s) at amplifier 5, only when the
                // hit landed.
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DOWN_TICKS, 5, false, true));
                Vec3 away = livingEntity.m_20182_().m_82546_(entity.m_20182_())
                        .m_82542_(1.0, 0.0, 1.0);
                // Removes from the flat away-vector its part along the user's heading, leaving the
                // sideways part, so victims are thrown out of the path. For example, heading
                // (0,0,1) and away (1,0,2) give dot 2 and side (1,0,0). A victim dead ahead leaves
                // side at about zero, and the code then shoves it forward instead.
                Vec3 side = away.m_82546_(forward.m_82490_(away.m_82526_(forward)));
                AkumaMotion.shoveAlong(livingEntity, side.m_82556_() > 1.0E-4 ? side.m_82541_() : forward, 0.9, 0.3);
                level.m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0F, 0.7F);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Restarts the rest clock from now; rested measures refill from this time.
        this.since = entity.m_9236_().m_46467_();
        if (!entity.m_9236_().m_5776_()) {
            TimedStats.take(entity, Attributes.f_22279_, SPEED_ID);
            TimedStats.take(entity, (Attribute) ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID);
            this.sync(entity, true);
        }

        // Runs on both sides, unlike the modifier removal, so the cooldown starts whichever side
        // ends the gallop.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    @OnlyIn(Dist.CLIENT)
    private void drawStamina(Player player, GuiGraphics graphics, int x, int y, KakeashiAbility ability) {
        float stamina = this.getStamina(player);
        // The gauge is hidden only when it is full and the gallop is off.
        if (stamina < MAX || this.continuousComponent.isContinuous())
            AkumaGauge.draw(this, graphics, x, y, Math.round(stamina) + "%", stamina < TO_START ? LOW : Color.WHITE
                    .getRGB());
    }

    public void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        nbt.m_128350_("stamina", this.stamina);
        nbt.m_128356_("since", this.since);
    }

    public void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        // A missing stamina key loads as a full gauge.
        this.stamina = nbt.m_128441_("stamina") ? nbt.m_128457_("stamina") : 100F;
        this.since = nbt.m_128454_("since");
    }

    public ResourceLocation getIcon(LivingEntity entity) {
        // Users who have eaten the zebra variant see the zebra icon.
        return ZebraHelper.ate(entity) ? ZEBRA_ICON : super.getIcon(entity);
    }

    public void appendDescription(Player player, AbilityTooltip out) {
        // The trample page shows the same four gallop stats as the gallop page, plus damage,
        // knock-down time and source lines.
        ModeTooltips.pages(this, player, out, this.modeComponent, (mode) -> mode.displayName, (mode) -> ModeTooltips.text("inomissing", "kakeashi", new int[]{mode.ordinal()}),
                (mode) -> mode == Mode.KAKEASHI ? new AbilityDescriptionLine.IDescriptionLine[]{(this::speedLine),
                        (this::stepLine), (this::staminaLine), (this::refillLine)} : new AbilityDescriptionLine.IDescriptionLine[]{(this::speedLine),
                        (this::stepLine), (this::staminaLine), (this::refillLine), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(TRAMPLE_DAMAGE)),
                        (this::downLine), AkumaSourceTooltip.iconless()});
    }

    private Component speedLine(LivingEntity entity, IAbility ability) {
        // Fixed 60%, matching SPEED 0.6 as a percent.
        return (new AbilityStat.Builder(STAT_SPEED, Math.round(60.0)))
                .withSign("+").withUnit(Component.m_237113_("%")).withBuff(true)
                .build().getStatDescription();
    }

    private Component stepLine(LivingEntity entity, IAbility ability) {
        return (new AbilityStat.Builder(STAT_STEP, 1.5F))
                .withUnit(Component.m_237113_(" blocks")).build()
                .getStatDescription();
    }

    private Component staminaLine(LivingEntity entity, IAbility ability) {
        // 240 / 20 gives 12 seconds, the same ticks as FULL_TICKS.
        return (new AbilityStat.Builder(STAT_STAMINA, 240 / 20))
                .withUnit(Component.m_237113_("s")).build()
                .getStatDescription();
    }

    private Component refillLine(LivingEntity entity, IAbility ability) {
        // 300 / 20 = 15 seconds for a refill from empty.
        return (new AbilityStat.Builder(STAT_REFILL, REFILL_TICKS / 20))
                .withUnit(Component.m_237113_("s")).build()
                .getStatDescription();
    }

    private Component downLine(LivingEntity entity, IAbility ability) {
        // Float division keeps the half second: 30 / 20F = 1.5.
        return (new AbilityStat.Builder(STAT_DOWN, DOWN_TICKS / 20F))
                .withUnit(Component.m_237113_("s")).build()
                .getStatDescription();
    }

    public enum Mode {
        KAKEASHI("gallop", "Kakeashi"), FUMITSUBUSHI("trample", "Fumitsubushi");

        public final Component displayName;

        Mode(String suffix, String fallback) {
            // Each mode registers its own translated name key with an English fallback, and the
            // mode-change event shows it as the ability name.
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("kakeashi.mode."
                    + suffix, fallback));
        }
    }
}
