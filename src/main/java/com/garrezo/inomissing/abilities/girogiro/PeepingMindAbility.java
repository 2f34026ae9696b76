/*
 * Reads the mind of the nearest living thing in sight: a use records the target and starts a
 * 6-tick cast, and the cast's end event (onRead) decides the outcome. If the cast was cut short,
 * either side died or the target moved out of reach, only a partial cooldown is applied. Otherwise
 * a friendly player gets a shared-sight effect, while any other target is highlighted for the user
 * and described in chat by read(). A stronger player or OPEntity also triggers a delayed shock on
 * the user. The `reading` field carries the target from the use event to the end event.
 */
package com.garrezo.inomissing.abilities.girogiro;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.abilities.bukibuki.BukiParticles;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Peeping Mind — 앞에 보이는 대상의 마음을 읽는다. 적이면 악마의 열매·장착 능력·쿨다운을
 * 본인에게 보여 주고 {@link #MARK_TICKS}틱 동안 외곽선으로 표시하며, 우호 플레이어면 시야를 공유한다.
 * 상대가 본인보다 도리키가 높으면 본인이 충격을 받는다.
 */
public class PeepingMindAbility extends Ability {
    /**
     * Base line reach in blocks. Awakened.pick swaps in AWAKENED_REACH, and the read-time range
     * check adds 1.5 to whichever one is chosen.
     */
    private static final float REACH = 3.0f;
    private static final float AWAKENED_REACH = 12.0f;       // 각성 시 12칸까지 읽는다
    private static final int MARK_TICKS = 600;               // 30초 외곽선
    private static final int SHARE_TICKS = 600;              // 30초 시야 공유
    private static final int SHOCK_TICKS = 120;              // 6초 멀미/구속
    private static final float COOLDOWN = 200.0f;            // 10초

    public static final RegistryObject<AbilityCore<PeepingMindAbility>> INSTANCE = MissingRegistry.registerAbility("peeping_mind", "Peeping Mind",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PeepingMindAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user reads the mind of an enemy, showing its devil fruit, abilities and cooldowns and keeping it visible through walls. "
                                    + "If used on an ally, shares the user's vision with them instead. "
                                    + "A stronger enemy can shock the user.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            Awakened.either(RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    RangeComponent.getTooltip(AWAKENED_REACH, RangeComponent.RangeType.LINE)),
                            ContinuousComponent.getTooltip(MARK_TICKS))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/peeping_mind.png"))
                    .build("inomissing"));

    /**
     * READ serves as both the cast length and the delay before the shock runs. GESTURE and SHOCK
     * are the lengths handed to the animation component.
     */
    private static final int READ = 6;       // 6틱 시전
    private static final int GESTURE = 12;
    private static final int SHOCK = 14;

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * onRead runs when this charge ends and asks castGuard whether the cast actually completed, so
     * it has to handle interrupted casts too.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onRead);
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);
    // 시전이 끝날 때 읽을 대상 — 시전 시작 시점에 기억해 둔다.
    @Nullable
    private LivingEntity reading;

    public PeepingMindAbility(AbilityCore<PeepingMindAbility> core) {
        super(core);

        this.addComponents(this.animationComponent, this.castComponent);
        // Refuses use, with a translated message, when inFront finds nothing in reach.
        this.addCanUseCheck((entity, ability) -> inFront(entity) != null ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_close_target")));
        this.addUseEvent(this::onUseEvent);
    }

    @Nullable
    private static LivingEntity inFront(LivingEntity entity) {
        // Spectators and armor stands are filtered out, so they can never be read. The result is
        // null when nothing qualifies.
        return AkumaTargeting.firstInSight(entity, Awakened.pick(entity, REACH, AWAKENED_REACH),
                e -> !e.m_5833_() && !(e instanceof ArmorStand));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        LivingEntity target = inFront(entity);
        // The isCharging check stops a second use during the cast from restarting it and
        // overwriting `reading`.
        if (entity.m_9236_().m_5776_() || target == null || !(entity instanceof ServerPlayer) || this.castComponent.isCharging()) return;

        // The target is stored now because onRead runs after the cast, when someone else may be in
        // front.
        this.reading = target;
        // Stopping first makes a gesture that is still running restart from the beginning.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.GIRO_PEEPING_MIND, GESTURE);
        this.castComponent.startCharging(entity, READ);
    }

    private void onRead(LivingEntity entity, IAbility ability) {
        LivingEntity target = this.reading;
        // Cleared before any early return, so a later cast can never pick up a stale target.
        this.reading = null;
        if (entity.m_9236_().m_5776_() || !(entity instanceof ServerPlayer self)) return;

        // 시전이 끝나지 않았거나 대상이 사거리를 벗어나면 일부 쿨다운만 건다.
        if (!this.castGuard.completed() || target == null || !target.m_6084_() || !entity.m_6084_()
                || target.m_20270_(entity) > AkumaTargeting.feetReach(entity, this, Awakened.pick(entity, REACH + 1.5f, AWAKENED_REACH + 1.5f)) + target.m_20205_()) {
            this.animationComponent.stop(entity);
            // The guard scales the full cooldown for a failed read.
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }

        // The beam and sound play before branching, so both allies and enemies see them.
        touch(entity, target);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2f, 0.8f);

        // Only a non-enemy player takes this branch. Mobs and hostile players fall to the else.
        if (target instanceof Player other && !AkumaTargeting.isEnemy(entity, target)) {
            // 우호 플레이어 → 시야 공유
            other.m_147207_(new MobEffectInstance(MissingEffects.GIRO_SIGHT.get(), SHARE_TICKS, 0, false, true, true), entity);
            self.m_5661_(Component.m_237110_("ability.inomissing.peeping_mind.shared", other.m_5446_()), false);
            other.m_5661_(Component.m_237110_("ability.inomissing.peeping_mind.received", self.m_5446_()), false);
        } else {
            // 적 → 능력·쿨다운 알림 + 외곽선 표시
            self.m_5661_(read(target), false);
            // The outline is registered for the user only and lasts MARK_TICKS.
            EntityHighlights.mark(self, target, MARK_TICKS);

            // 상대가 플레이어/OP인데 본인보다 도리키가 높으면 잠시 뒤 본인이 충격을 받는다.
            if ((target instanceof Player || target instanceof OPEntity) && doriki(target) > doriki(entity)) {
                final LivingEntity victim = entity;
                AkumaTickQueue.runIn(READ, () -> {
                    // The user may die during the delay, in which case the shock is skipped.
                    if (!victim.m_6084_()) return;
                    victim.m_7292_(new MobEffectInstance(MobEffects.f_19604_, SHOCK_TICKS, 0));
                    // Amplifier 1 means slowness level II. The nausea above is level I, and both
                    // last 120 ticks.
                    victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SHOCK_TICKS, 1));
                    self.m_5661_(Component.m_237115_("ability.inomissing.peeping_mind.shock").m_130940_(ChatFormatting.RED), false);
                    this.animationComponent.stop(victim);
                    this.animationComponent.start(victim, MissingAnimations.GIRO_MIND_SHOCK, SHOCK);

                    final Vec3 mindSource = victim.m_146892_();
                    // One ring sits at the user's eye, eight mind particles are spaced 45° apart
                    // at radius 0.4, and six sparks use around() as a small outward velocity.
                    BukiParticles.one(victim, this.getCore(), MissingParticles.GIRO_RING, mindSource, Vec3.f_82478_, 0.7f, 4);
                    for (int ring = 0; ring < 8; ring++) {
                        BukiParticles.one(victim, this.getCore(), MissingParticles.GIRO_MIND, mindSource.m_82549_(around(victim, ring, 8, 0.4)), Vec3.f_82478_, 0.2f, 6);
                    }
                    for (int arc = 0; arc < 6; arc++) {
                        BukiParticles.one(victim, this.getCore(), MissingParticles.GIRO_SPARK, mindSource, around(victim, arc, 6, 0.06), 0.1f, 6);
                    }
                });
            }
        }

        // The full cooldown is reached only after a successful read, from either branch.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void touch(LivingEntity entity, LivingEntity target) {
        Vec3 from = entity.m_146892_();
        Vec3 to = target.m_146892_();

        BukiParticles.one(entity, this.getCore(), MissingParticles.GIRO_RING,
                from.m_165921_(to, 0.5), Vec3.f_82478_, 0.5f, 4);

        // 각성 시에는 거리에 맞춰 광선 입자 수를 늘린다.
        int beams = Awakened.isAwakened(entity)
                ? Math.max(PEEPING_MIND_SPARK_BASE, Mth.m_14165_(from.m_82554_(to) * 2))
                : PEEPING_MIND_SPARK_BASE;
        // Starting at 1 and stopping before `beams` leaves out both ends, which the midpoint ring
        // and target ring already cover. With 8, there are seven sparks at 1/8 through 7/8.
        for (int arc = 1; arc < beams; arc++) {
            BukiParticles.one(entity, this.getCore(), MissingParticles.GIRO_SPARK,
                    from.m_165921_(to, (double) arc / beams), Vec3.f_82478_, 0.08f, 4);
        }

        // Ten mind particles at 36° steps circle the target's eye, sized to its height.
        for (int ring = 0; ring < PEEPING_MIND_TARGET_RING; ring++) {
            BukiParticles.one(entity, this.getCore(), MissingParticles.GIRO_MIND,
                    to.m_82549_(around(target, ring, PEEPING_MIND_TARGET_RING, 0.5)), Vec3.f_82478_, 0.4f, 8);
        }
    }

    /** Points around a living entity, respecting its actual height (so it reads on a player *and* a mob). */
    static Vec3 around(LivingEntity entity, int index, int count, double radius) {
        // Evenly spaced angles, so index 2 of 8 gives π/2. The radius scales with height/1.8: 0.5
        // stays 0.5 on a 1.8-tall player and becomes 0.25 on a 0.9-tall mob. The y value wobbles
        // by ±0.1 at three times the angle.
        double angle = index * Math.PI * 2 / count;
        double horizontal = radius * entity.m_20206_() / 1.8;
        return new Vec3(Math.cos(angle) * horizontal, 0.1 * Math.sin(angle * 3), Math.sin(angle) * horizontal);
    }

    /**
     * Minimum spark count for the beam, and the particle count of the ring around the target.
     */
    private static final int PEEPING_MIND_SPARK_BASE = 8;
    private static final int PEEPING_MIND_TARGET_RING = 10;

    private static double doriki(LivingEntity entity) {
        // Entities without the stats capability count as 0 doriki.
        return EntityStatsCapability.get(entity).map(IEntityStats::getDoriki).orElse(0d);
    }

    /** 본인에게 보내는 메시지 — 대상 이름·악마의 열매(있으면)·장착 능력과 남은 초를 적는다. */
    private static Component read(LivingEntity target) {
        MutableComponent msg = Component.m_237113_("")
                .m_7220_(Component.m_237110_("ability.inomissing.peeping_mind.read", target.m_5446_()).m_130940_(ChatFormatting.LIGHT_PURPLE));

        // Both a missing capability and an air item fall through to the "none" text.
        Item fruit = DevilFruitCapability.get(target).map(IDevilFruit::getDevilFruitItem).orElse(null);
        msg.m_130946_("\n").m_7220_(Component.m_237115_("ability.inomissing.peeping_mind.fruit").m_130940_(ChatFormatting.GRAY))
                .m_7220_(fruit != null && fruit != Items.f_41852_ ? fruit.m_41466_().m_6881_().m_130940_(ChatFormatting.GOLD)
                        : Component.m_237115_("ability.inomissing.peeping_mind.none"));

        List<Component> abilities = new ArrayList<>();
        AbilityCapability.get(target).ifPresent(cap -> {
            for (IAbility equipped : cap.getEquippedAbilities()) {
                // Empty or null slots are skipped rather than listed.
                if (equipped == null) continue;
                // 남은 쿨다운 틱 — 쿨다운이 없으면 0 이라 "ready" 로 표시한다.
                float cd = equipped.getComponent(ModAbilityComponents.COOLDOWN.get()).map(c -> c.isOnCooldown() ? c.getCooldown() : 0f).orElse(0f);
                MutableComponent line = equipped.getCore().getLocalizedName().m_6881_();
                // Ticks become seconds with no decimals, so 140 ticks shows " (7 s)" in red. Zero
                // shows the translated ready text in green.
                line.m_7220_(cd > 0 ? Component.m_237113_(String.format(" (%.0f s)", cd / 20f)).m_130940_(ChatFormatting.RED)
                        : Component.m_237113_(" (").m_7220_(Component.m_237115_("ability.inomissing.peeping_mind.ready")).m_130946_(")").m_130940_(ChatFormatting.GREEN));
                abilities.add(line);
            }
        });
        msg.m_130946_("\n").m_7220_(Component.m_237115_("ability.inomissing.peeping_mind.abilities").m_130940_(ChatFormatting.GRAY));
        // Empty when the target has no ability capability or every slot was null.
        if (abilities.isEmpty()) {
            msg.m_7220_(Component.m_237115_("ability.inomissing.peeping_mind.none"));
        } else {
            for (int i = 0; i < abilities.size(); i++) {
                // The first entry gets an empty prefix and later entries get ", ", so the list has
                // no leading comma.
                msg.m_7220_(i == 0 ? Component.m_237119_() : Component.m_237113_(", ")).m_7220_(abilities.get(i));
            }
        }
        return msg;
    }
}
