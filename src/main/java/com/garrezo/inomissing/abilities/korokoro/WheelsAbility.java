package com.garrezo.inomissing.abilities.korokoro;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Koro Koro no Mi — Wheels: transforma al usuario en ruedas.
 * <ul>
 *   <li>En suelo normal rueda mas rapido que a pie.</li>
 *   <li>Sobre rieles va mucho mas rapido; un riel propulsor ENCENDIDO lo
 *       empuja aun mas y uno APAGADO lo frena.</li>
 * </ul>
 * Continua: mientras rueda sube escalones mas altos, aplica KORO_LOW y
 * suelta chispas y sonido al ir rapido. Al terminar todo vuelve a la
 * normalidad. */
public class WheelsAbility extends MorphAbility {

    /**
     * Cooldown is in ticks: 60 ticks is 3 seconds at 20 ticks per second.
     */
    private static final float COOLDOWN = 60.0F; // 3s fijos

    /** Bono multiplicador de velocidad de movimiento por superficie. */
    public static final double GROUND = 0.8; // suelo
    /**
     * MULTIPLY_TOTAL bonus, so 2.0 gives triple the final speed (1 + 2.0); the tooltip shows it as
     * +200%.
     */
    public static final double RAIL   = 2.0; // riel comun
    /**
     * 3.0 means four times the final speed. An unlit powered rail returns 0.0 instead, which
     * removes the modifier and leaves plain walking speed.
     */
    public static final double PUSHED = 3.0; // riel propulsor ENCENDIDO

    /**
     * Scaled by SizedStep.of for the entity's size before it is added to the step height.
     */
    private static final double STEP_UP = 0.6; // altura de escalon extra mientras rueda, en bloques
    /**
     * Compared against the smoothed speed in blocks per tick, not against the entity's motion
     * vector.
     */
    private static final double LOW_SPEED = 0.1; // bajo esto se considera parada
    /**
     * Re-applied every tick while the condition holds, so the effect lapses about 8 ticks after
     * rolling stops.
     */
    private static final int LOW_TICKS = 8; // duracion del KORO_LOW en cada refresco

    /**
     * Fixed UUIDs let each modifier be found and removed by id; the two must stay distinct.
     */
    private static final UUID SPEED_ID = UUID.fromString("7e2a4b61-0c3d-4f5e-8a19-6b7c8d9e0f21");
    private static final UUID STEP_ID = UUID.fromString("7e2a4b61-0c3d-4f5e-8a19-6b7c8d9e0f22");

    private static final Component STAT_GROUND = Component.m_237115_(
        MissingRegistry.registerAbilityName("stat.name.wheels_speed", "Speed"));
    private static final Component STAT_RAIL = Component.m_237115_(
        MissingRegistry.registerAbilityName("stat.name.wheels_rail_speed", "Speed on Rails"));
    private static final Component STAT_PUSHED = Component.m_237115_(
        MissingRegistry.registerAbilityName("stat.name.wheels_pushed_speed", "Speed on Lit Powered Rails"));

    public static final RegistryObject<AbilityCore<WheelsAbility>> INSTANCE = MissingRegistry.registerAbility(
        "wheels", "Wheels",
        (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user's hands and feet become wheels, they roll much faster than they walk and far faster on rails, without a minecart. Lit powered rails push them, unlit ones hold them back", null),
                Pair.of("The other abilities of the fruit can only be used on the wheels", null)
            );
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WheelsAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    (e, a) -> new AbilityStat.Builder(STAT_GROUND, Math.round(GROUND * 100)).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                    (e, a) -> new AbilityStat.Builder(STAT_RAIL, Math.round(RAIL * 100)).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                    (e, a) -> new AbilityStat.Builder(STAT_PUSHED, Math.round(PUSHED * 100)).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/wheels.png"))
                .addGoalWrapper(ZoanForms.Hold::new)
                .build("inomissing");
        });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Velocidad horizontal suavizada (bloques/tick). 0 si hubo un salto
     *  brusco de posicion. */
    private double speed;
    private @Nullable Vec3 last;

    /** Bono de velocidad aplicado actualmente, para re-aplicarlo solo cuando
     *  CAMBIA o cuando el modificador falta. */
    private double bonus = Double.NaN;

    public WheelsAbility(AbilityCore<WheelsAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.continuousComponent
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    }

    public boolean isRolling() {
        return this.continuousComponent.isContinuous();
    }

    /** Velocidad suavizada en bloques/tick. */
    public double speed() {
        return this.speed;
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.KORO_WHEELS.get();
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    /** Bono de velocidad segun la superficie: primero el bloque de los pies
     *  y, si no es riel, el de debajo. Riel propulsor encendido empuja, uno
     *  apagado deja sin bono, cualquier otro riel da RAIL y el resto GROUND. */
    private static double groundBonus(LivingEntity entity) {
        BlockPos at = entity.m_20183_();
        // The rail tag is checked at the feet first because rails sit inside the entity's block,
        // not under it.
        BlockState state = entity.m_9236_().m_8055_(at);
        if (!state.m_204336_(BlockTags.f_13034_)) // si no hay riel en los pies, se mira debajo
            state = entity.m_9236_().m_8055_(at.m_7495_());
        if (!state.m_204336_(BlockTags.f_13034_))
            return GROUND;
        if (state.m_60734_() instanceof PoweredRailBlock) {
            return state.m_61143_(PoweredRailBlock.f_55215_) ? PUSHED : 0.0; // encendido empuja, apagado sin bono
        }
        return RAIL;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Arrancar parada: se descarta cualquier velocidad previa.
        this.speed = 0.0;
        this.last = null;
        this.bonus = Double.NaN;
        this.animationComponent.start(entity, MissingAnimations.KORO_WHEELS);
        if (entity.m_9236_() instanceof ServerLevel sLevel) {
            // Escalon extra mientras rueda, ajustado al tamaño del cuerpo.
            AttributeInstance stepHeight = entity.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
            if (stepHeight != null) {
                stepHeight.m_22120_(STEP_ID);
                stepHeight.m_22118_(new AttributeModifier(STEP_ID, "Wheels", SizedStep.of(entity, STEP_UP), AttributeModifier.Operation.ADDITION));
            }
            sLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12070_, SoundSource.PLAYERS, 0.6F, 1.4F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel sLevel)) return;
        Vec3 pos = entity.m_20182_();

        // Velocidad real por desplazamiento horizontal, suavizada.
        if (this.last != null) {
            // Un salto de mas de 3 bloques en un tick no es rodar: se resetea a 0.
            double step = Math.sqrt((pos.f_82479_ - this.last.f_82479_) * (pos.f_82479_ - this.last.f_82479_)
                + (pos.f_82481_ - this.last.f_82481_) * (pos.f_82481_ - this.last.f_82481_));
            // Exponential smoothing with 60% old and 40% new. For example, 0.5 then a 0.2 step
            // gives 0.5*0.6 + 0.2*0.4 = 0.38. A jump over 3 blocks (a teleport) zeroes it instead
            // of spiking it.
            this.speed = step > 3.0 ? 0.0 : this.speed * 0.6 + step * 0.4;
        }
        // Only stored on the server; onStart and onEnd null it, so the first tick after start
        // never measures a step.
        this.last = pos;

        double gb = groundBonus(entity);
        AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            // Se re-aplica si cambia el bono o si el modificador ya no esta.
            if (gb != this.bonus || speed.m_22111_(SPEED_ID) == null) {
                // Removing before adding avoids adding a second modifier with the same UUID.
                speed.m_22120_(SPEED_ID);
                // A zero bonus, from an unlit powered rail, is left with no modifier at all.
                if (gb != 0.0) {
                    speed.m_22118_(new AttributeModifier(SPEED_ID, "Wheels",
                        gb, AttributeModifier.Operation.MULTIPLY_TOTAL));
                }
                // Recorded even when 0.0, so the next tick does not remove and re-check again.
                this.bonus = gb;
            }
        }

        // KORO_LOW si rueda con la mano principal vacia, o si esta agachada
        // y no cabe de pie.
        boolean moving = entity.m_21205_().m_41619_() && (this.speed > LOW_SPEED);
        // The box is the body raised to 1.8 blocks times the size scale and shrunk by 0.001. If it
        // collides, the entity cannot stand, so KORO_LOW is kept while crouched.
        if (moving || (KoroEvents.low(entity) && !sLevel.m_45756_(entity, entity.m_20191_().m_165893_(entity.m_20186_() + 1.8 * SizeScale.get(entity)).m_82406_(0.001)))) {
            entity.m_7292_(new MobEffectInstance(MissingEffects.KORO_LOW.get(), LOW_TICKS, 0, false, false, false));
        }

        // The continue time counts ticks, so the modulo tests fire every 3 and every 30 ticks.
        int time = (int) this.continuousComponent.getContinueTime();

        // Chispas al rodar rapido, mas abundantes sobre riel.
        if (this.speed > 0.15 && time % 3 == 0) {
            // gb > GROUND is true only on rails (RAIL or PUSHED); an unlit powered rail (0.0)
            // counts as ground here.
            KoroHelper.sparks(sLevel, pos, gb > GROUND ? 3 : 1, 0.15);
        }

        if (this.speed > 0.15 && time % 30 == 0) {
            sLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12070_, SoundSource.PLAYERS, 0.4F, gb > GROUND ? 1.6F : 1.2F);
        }
    }

    /** Al terminar quita KORO_LOW y los modificadores de velocidad y escalon. */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // Attributes and effects are only touched on the logical server; animation stop and field
        // reset happen on both sides.
        if (!entity.m_9236_().m_5776_()) {
            entity.m_21195_(MissingEffects.KORO_LOW.get());
            AttributeInstance s = entity.m_21051_(Attributes.f_22279_);
            if (s != null) s.m_22120_(SPEED_ID);
            AttributeInstance step = entity.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
            if (step != null) step.m_22120_(STEP_ID);
        }
        // Reset so a later start cannot measure a step from an old position.
        this.speed = 0.0;
        this.last = null;
        this.bonus = Double.NaN;
    }

}
