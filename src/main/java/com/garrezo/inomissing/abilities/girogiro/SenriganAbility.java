/*
 * After an 8-tick cast, marks every player and every boss within RANGE blocks on the caster's
 * screen for SHOW_TICKS. onUseEvent only starts the gesture and charge. onSight, the charge's end
 * event, checks that the cast completed, spawns bird and spark particles at eye height, collects
 * markers from this level's players and entities, sends them through ScreenMarkers, reports the
 * count and starts the cooldown. An interrupted cast gets a partial cooldown instead.
 */
package com.garrezo.inomissing.abilities.girogiro;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.common.ScreenMarkers;
import com.garrezo.inomissing.abilities.bukibuki.BukiParticles;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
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

/**
 * Senrigan (천리안) — {@link #RANGE}칸 안의 모든 플레이어와 보스를 본인 화면에
 * {@link #SHOW_TICKS}틱 동안 방향·거리와 함께 표시한다. 쿨다운 {@link #COOLDOWN}틱.
 */
public class SenriganAbility extends Ability {
    /**
     * Compared as a squared distance in onSight, so no square roots are taken.
     */
    public static final float RANGE = 4000;
    public static final int SHOW_TICKS = 300;             // 15초 표시
    /**
     * Key under which this marker set is sent to ScreenMarkers.show.
     */
    private static final ResourceLocation MARKERS = new ResourceLocation("inomissing", "senrigan");
    /**
     * ARGB with full alpha in the top byte. Players and bosses get different colours.
     */
    private static final int PLAYER_COLOUR = 0xFFF3C94C;
    private static final int BOSS_COLOUR = 0xFFFF5555;
    private static final float COOLDOWN = 1200;     // 60초

    public static final RegistryObject<AbilityCore<SenriganAbility>> INSTANCE = MissingRegistry.registerAbility("senrigan", "Senrigan",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SenriganAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user sends their sight out very far. "
                                    + "Every player and every boss within 4,000 blocks is marked on the screen for a while, with its direction and distance.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                            ContinuousComponent.getTooltip(SHOW_TICKS))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/senrigan.png"))
                    .build("inomissing"));

    /**
     * LEAVE is the cast length in ticks; GESTURE is the animation length.
     */
    private static final int LEAVE = 8;
    private static final int GESTURE = 16;

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * onSight runs whenever the charge ends, so it checks castGuard before acting.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onSight);
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);

    public SenriganAbility(AbilityCore<SenriganAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.castComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignoring use while charging stops the cast from being restarted partway through.
        if (!(entity instanceof ServerPlayer) || this.castComponent.isCharging()) return;

        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.GIRO_SENRIGAN, GESTURE);
        this.castComponent.startCharging(entity, LEAVE);
    }

    // 용·위더 외의 보스는 태그로 잡는다.
    private static final TagKey<EntityType<?>> BOSSES = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("inomissing", "bosses"));

    private void onSight(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !(entity instanceof ServerPlayer self)) return;

        // 시전이 끝나지 않았으면 일부 쿨다운만 건다.
        if (!this.castGuard.completed() || !entity.m_6084_()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }

        // The eye point is lifted by 0.2 blocks on a 1.8-tall user, scaled to shorter or taller
        // bodies.
        Vec3 eye = entity.m_146892_().m_82520_(0, 0.2 * entity.m_20206_() / 1.8, 0);
        BukiParticles.one(entity, this.getCore(), MissingParticles.GIRO_RING, eye, Vec3.f_82478_, 0.6f, 4);
        // Eight birds at 45° steps fly outward and slightly up. The direction is normalised and
        // scaled to 0.32 for a 1.8-tall user, and each spark moves at 40% of its bird's speed.
        for (int bird = 0; bird < 8; bird++) {
            double angle = bird * Math.PI / 4;
            Vec3 fly = new Vec3(Math.cos(angle), 0.35, Math.sin(angle)).m_82541_()
                    .m_82490_(0.32 * entity.m_20206_() / 1.8);
            BukiParticles.one(entity, this.getCore(), MissingParticles.GIRO_BIRD, eye, fly, 0.45f, 16);
            BukiParticles.one(entity, this.getCore(), MissingParticles.GIRO_SPARK, eye, fly.m_82490_(0.4), 0.08f, 6);
        }

        // 4000² = 16,000,000.
        double rangeSq = RANGE * RANGE;
        List<ScreenMarkers.Marker> markers = new ArrayList<>();

        // Only players in the caster's own level are scanned, skipping the caster and spectators.
        // Markers are labelled with the profile name.
        for (ServerPlayer other : level.m_6907_()) {
            if (other == self || other.m_5833_()) continue;
            if (other.m_20280_(self) > rangeSq) continue;
            markers.add(new ScreenMarkers.Marker(other.m_36316_().getName(), other.m_20182_(), PLAYER_COLOUR));
        }

        for (Entity other : level.m_8583_()) {
            // An entity counts as a boss if it is a dragon or a wither, or if its type is in the
            // bosses tag.
            if (!(other instanceof EnderDragon || other instanceof WitherBoss) && !other.m_6095_().m_204039_(BOSSES)) continue;
            if (!other.m_6084_() || other.m_20280_(self) > rangeSq) continue;
            // Boss markers use the entity's display name as a plain string.
            markers.add(new ScreenMarkers.Marker(other.m_5446_().getString(), other.m_20182_(), BOSS_COLOUR));
        }

        ScreenMarkers.show(self, MARKERS, markers, SHOW_TICKS);
        // The count covers players and bosses together and goes to the action bar.
        self.m_5661_(Component.m_237110_("ability.inomissing.senrigan.seen", markers.size()), true);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11898_, SoundSource.PLAYERS, 1.2f, 0.6f);
        // The full cooldown applies even when no markers were found.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
