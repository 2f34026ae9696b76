package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** A Jien Te — dos manoplas agarran el vehiculo (bote o minecart) que el
 *  usuario mira y lo conducen hacia donde mira. Es continua (hasta 10 s o
 *  hasta soltarlo). Quien choque con el vehiculo recibe daño y es empujado.
 *  Ocupa las dos manoplas mientras dura. */
public class AJienTeAbility extends Ability implements KoteHelper.Holding {

    /** Tipos de entidad que se pueden agarrar y conducir. */
    public static final TagKey<EntityType<?>> STEERED = TagKey.m_203882_(
        Registries.f_256939_, new ResourceLocation("inomissing", "kote_steered"));

    /**
     * Base line length in blocks. SizeRule.aim and sizedRange scale it for the user's size.
     */
    private static final float REACH = 24.0F;
    /**
     * The continuous duration is in ticks: 200 is 10 seconds.
     */
    private static final float TICKS = 200.0F; // 10 s maximo
    /** Velocidad fija con que viaja el vehiculo en la direccion de la mirada. */
    private static final double SPEED = 0.45;
    /**
     * Starts in onEnd, so the 400 ticks (20 s) count from letting go, not from activating.
     */
    private static final float COOLDOWN = 400.0F; // 20 s
    /**
     * Victim UUID mapped to the world time before which it cannot be rammed again. It is cleared
     * on end.
     */
    private final Map<UUID, Long> rammed = new HashMap<>();
    private static final float RAM = 10.0F; // daño por impacto, antes de escalar
    private static final int RAM_EVERY = 20; // 1 s entre golpes al mismo blanco

    public static final RegistryObject<AbilityCore<AJienTeAbility>> INSTANCE = MissingRegistry.registerAbility(
        "a_jien_te", "A Jien Te",
        (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Two gauntlets seize the boat or minecart the user is looking at and steer it where the user is looking. An enemy it runs into is hurt and thrown. Takes both of the user's gauntlets.", null),
                Pair.of("Use the ability again to let go.", null)
            );
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AJienTeAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(TICKS),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(RAM)),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE)
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/a_jien_te.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inomissing");
        });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
        .addTickEvent(this::onTick)
        .addEndEvent(this::onEnd);

    private @Nullable Entity vehicle;
    /** Las DOS manoplas que sostienen el vehiculo hasta soltarlo. */
    private final List<KoteGauntletEntity> hands = new ArrayList<>();

    public AJienTeAbility(AbilityCore<AJienTeAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent);
        // While holding, the check passes so a second use can release; otherwise two free
        // gauntlets are required.
        this.addCanUseCheck((player, ability) -> this.continuousComponent.isContinuous() ? Result.success() : KoteHelper.needing(2).canUse(player, ability));
        KoteHelper.greyWhileFull(this, 2);
        this.addCanUseCheck((player, ability) -> {
            // Sin vehiculo a la vista no se puede activar; soltarlo siempre se puede.
            if (!player.m_9236_().m_5776_() && !this.continuousComponent.isContinuous() && target(player) == null)
                return Result.fail(Component.m_237115_("ability.inomissing.kote_needs_vehicle"));
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public int gauntletsHeld() {
        // Reports both gauntlets as busy only while continuous, so other Kote abilities see them
        // free at once on end.
        return this.continuousComponent.isContinuous() ? 2 : 0;
    }

    private static @Nullable Entity target(LivingEntity player) {
        Vec3 eye = player.m_146892_();
        // Reach is scaled by size twice: first sizedRange, then SizeRule.aim.
        double reach = SizeRule.aim(player, AkumaTargeting.sizedRange(player, REACH));
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(reach));
        Entity found = null;
        // The search box spans eye to end, grown by 1; each candidate's box is grown by 0.4 before
        // the ray test. The vehicle the player is riding is excluded.
        for (Entity e : player.m_9236_().m_6249_(player, new AABB(eye, end).m_82400_(1.0),
                e -> e.m_6095_().m_204039_(STEERED) && e != player.m_20202_()
                     && e.m_20191_().m_82400_(0.4).m_82371_(eye, end).isPresent()
                    && AkumaProtection.canUseAbilityAt(player.m_9236_(), e.m_20183_(), INSTANCE.get()))) {
            // Compares squared distances; the nearest candidate along the ray wins.
            if (found == null || e.m_20280_(player) < found.m_20280_(player)) found = e;
        }
        // Solo vale el mas cercano si el usuario lo ve directamente.
        return found != null && player.m_142582_(found) ? found : null;
    }

    private void onUseEvent(LivingEntity player, IAbility ability) {
        // Segundo uso = soltar.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(player);
            return;
        }
        Entity target = target(player);
        if (!(player.m_9236_() instanceof ServerLevel sLevel) || target == null) return;
        this.vehicle = target;
        // Clearing here guards against leftovers if a previous end did not run.
        this.hands.clear();
        // Una manopla por cada lado del vehiculo.
        for (int i = 0; i < 2; i++) {
            // Grip size is 60% of the vehicle width, at least 0.6, times 1.35. For example, a
            // width of 1.0 gives 0.81. The 205-tick lifetime slightly outlasts TICKS (200).
            this.hands.add(KoteHelper.gripping(sLevel, player, target.m_20182_(), i == 0,
                Math.max(0.6F, target.m_20205_() * 0.6F) * 1.35F, 0.5F, 205));
        }
        hold(target);
        sLevel.m_5594_(null, target.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.3F, 1.6F);
        this.animationComponent.start(player, MissingAnimations.A_JIEN_TE, 12);
        this.continuousComponent.startContinuity(player, TICKS);
    }

    /** Coloca las manoplas a ambos lados del vehiculo, a media altura,
     *  apuntando a su frente con la palma hacia el. */
    private void hold(Entity target) {
        Vec3 look = Vec3.m_82498_(0.0F, target.m_146908_());
        // Horizontal perpendicular of the vehicle's yaw, offset half the width plus 0.4, so the
        // hands sit just outside its sides.
        Vec3 right = new Vec3(-look.f_82481_, 0.0, look.f_82479_).m_82490_(target.m_20205_() * 0.5 + 0.4);
        for (int i = 0; i < this.hands.size(); i++) {
            KoteGauntletEntity a = this.hands.get(i);
            // Index 0 goes on the opposite side to index 1. The palm is the negated offset, so
            // each palm faces the vehicle.
            Vec3 side = i == 0 ? right.m_82490_(-1.0) : right;
            a.place(target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0).m_82549_(side));
            a.point(look);
            a.palm(side.m_82490_(-1.0));
        }
    }

    private void onTick(LivingEntity player, IAbility ability) {
        Entity target = this.vehicle;
        // The vehicle is only ever set on the server, so the client does nothing here.
        if (player.m_9236_().m_5776_()) return;
        if (target == null || !target.m_6084_() || target.m_9236_() != player.m_9236_()
                || target.m_20280_(player) > far(player) * far(player)) {
            this.continuousComponent.stopContinuity(player);
            return;
        }
        Vec3 look = player.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // Looking straight up or down leaves no horizontal direction; then the vehicle is not
        // driven and no ramming happens, but the hands still follow.
        if (flat.m_82556_() > 0.0001) {
            // Sobre vias rectas, a lo largo del riel; si no, en la direccion de la mirada.
            Vec3 steer = alongRails(target, flat.m_82541_().m_82490_(SPEED));
            // Vertical motion is kept, so gravity and rail slopes still apply.
            target.m_20334_(steer.f_82479_, target.m_20184_().f_82480_, steer.f_82481_);
            // Mira hacia donde mira el usuario.
            target.m_146922_(player.m_146908_());
            // Marca el cambio de movimiento para que se sincronice.
            target.f_19812_ = true;
            target.f_19864_ = true;
            ram(player, target, steer);
        }
        hold(target);
    }

    /** Sobre un riel recto, un minecart avanza solo a lo largo de su linea.
     *  En otro caso se mantiene la direccion dada. */
    private static Vec3 alongRails(Entity target, Vec3 steer) {
        if (!(target instanceof AbstractMinecart cart)) return steer;
        // Si no hay riel en su bloque, se mira el de debajo.
        BlockPos pos = cart.m_20183_();
        BlockState state = cart.m_9236_().m_8055_(pos);
        // The rail test only accepts rail blocks, so the cast to BaseRailBlock is done only after
        // it passes.
        if (!BaseRailBlock.m_49416_(state)) {
            pos = pos.m_7495_();
            state = cart.m_9236_().m_8055_(pos);
        }
        if (!BaseRailBlock.m_49416_(state)) return steer;
        RailShape shape = ((BaseRailBlock) state.m_60734_()).getRailDirection(state, cart.m_9236_(), pos, cart);
        // Only straight flat rails constrain movement; curves and ascending shapes fall through
        // and keep the look direction.
        if (shape == RailShape.NORTH_SOUTH) return new Vec3(0.0, 0.0, steer.f_82481_);
        if (shape == RailShape.EAST_WEST) return new Vec3(steer.f_82479_, 0.0, 0.0);
        return steer;
    }

    /** El vehiculo embiste a lo que tenga delante en su direccion de avance:
     *  daño, empuje y efectos, como mucho una vez por segundo por blanco. */
    private void ram(LivingEntity player, Entity target, Vec3 heading) {
        long now = player.m_9236_().m_46467_();
        for (LivingEntity victim : player.m_9236_().m_6443_(LivingEntity.class,
                target.m_20191_().m_82383_(heading).m_82400_(0.2),
                e -> e != player && !e.m_20365_(target) && e.m_20202_() != target
                     && AkumaAim.mayFight(player, e, INSTANCE.get()))) {
            // A default of 0 lets unseen victims through. The cooldown is set before the hit, so a
            // failed hit still waits RAM_EVERY ticks.
            if (this.rammed.getOrDefault(victim.m_20148_(), 0L) > now) continue;
            this.rammed.put(victim.m_20148_(), now + RAM_EVERY);
            if (AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(player, INSTANCE.get()),
                    AkumaSize.damage(player, this, AkumaAbilityHelper.scaledDamage(RAM)))) {
                // Knockback and effects only happen when the hurt call returns true.
                AkumaMotion.shoveAlong(victim, heading.m_82541_(), 0.8, 0.3);
                ServerLevel sLevel = (ServerLevel) player.m_9236_();
                KoteHelper.sparks(sLevel, victim.m_20182_().m_82520_(0.0, victim.m_20206_() * 0.5, 0.0), 10, 0.3);
                // Los efectos salen del frente del vehiculo, en horizontal.
                Vec3 flat = heading.m_82542_(1.0, 0.0, 1.0).m_82541_();
                Vec3 sparkAt = target.m_20182_()
                    .m_82520_(0.0, target.m_20206_() * 0.5, 0.0)
                    .m_82549_(flat.m_82490_(target.m_20205_() * 0.5));
                KoteHelper.shock(sLevel, sparkAt, SizeRule.reach(player, INSTANCE.get(), 1.5), true,
                    (float) Math.toDegrees(Math.atan2(-flat.f_82479_, flat.f_82481_)));
                KoteHelper.flash(sLevel, player, INSTANCE.get(), sparkAt, 1.2F);
                KoteHelper.lightning(sLevel, player, INSTANCE.get(), sparkAt, 3, 1.5F, 0.8F, 8, false);
            }
        }
    }

    private void onEnd(LivingEntity player, IAbility ability) {
        this.rammed.clear();
        this.animationComponent.stop(player);
        // Gauntlets are discarded here, so a release, timeout or lost vehicle all free them.
        for (KoteGauntletEntity a : this.hands) a.m_146870_();
        this.hands.clear();
        this.vehicle = null;
        this.cooldownComponent.startCooldown(player, COOLDOWN);
    }

    private static double far(LivingEntity player) {
        return SizeRule.reach(player, INSTANCE.get(), REACH * 2.0);
    }
}
