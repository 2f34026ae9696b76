/*
 * A grab-and-slam attack for the kirin user, run as three phases that share fields. A use starts a
 * 6-tick charge. When the charge ends, onGrab picks the target in sight within 3 blocks, records
 * the user's flat facing in ahead and starts a 14-tick continuous phase. On each tick of that
 * phase, onLift carries the target along a half circle from in front of the user, over its head,
 * to behind it. On the tenth tick it drops the target there and deals damage once. The end event
 * clears held and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class QilinStrengthAbility extends Ability {
   /**
    * Ticks for the charge, the continuous lift phase and the point at which the slam happens. The
    * code passes the same numbers as literals.
    */
   public static final int CAST = 6;
   public static final int LIFT = 14;
   public static final int SLAM = 10;
   private static final float REACH = 3.0F;
   /**
    * Both damages are values before AkumaAbilityHelper.scaledDamage. KirinHelper.pick chooses
    * between them at the slam.
    */
   private static final float DAMAGE = 26.0F;
   private static final float BEAST_DAMAGE = 30.0F;
   private static final float COOLDOWN = 240.0F;
   public static final RegistryObject<AbilityCore<QilinStrengthAbility>> INSTANCE = MissingRegistry.registerAbility(
      "kirin_qilin_strength",
      "Qilin's Strength",
      (abilityId, registryName) -> {
         Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of(
            "The user grabs the enemy in front of them, lifts it over themself and slams it down behind them, whatever its size.", null
         )});
         return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, QilinStrengthAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(
               new AbilityDescriptionLine.IDescriptionLine[]{
                  AbilityDescriptionLine.NEW_LINE,
                  CooldownComponent.getTooltip(COOLDOWN),
                  ChargeComponent.getTooltip(6.0F),
                  DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(BEAST_DAMAGE)),
                  RangeComponent.getTooltip(3.0F, RangeComponent.RangeType.LINE),
                  AkumaSourceTooltip.iconless()
               }
            )
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_qilin_strength.png"))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(new SourceType[]{SourceType.PHYSICAL})
            .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(m, c) -> new OneShotGoals.CloseMelee<>(m, c).setActivationDistance(3.0F)})
            .build("inomissing");
      }
   );
   /**
    * Every tick of the phase runs onLift. When the phase ends, the end event drops the target
    * reference and starts the full 240-tick COOLDOWN.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
      .addTickEvent(this::onLift)
      .addEndEvent((entity, ability) -> {
         this.held = null;
         this.cooldownComponent.startCooldown(entity, COOLDOWN);
      });
   private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
   private final ChargeComponent chargeComponent = new ChargeComponent(this).addEndEvent(this::onGrab);
   /**
    * Wraps the charge so onGrab can tell a finished charge from an interrupted one and give the
    * interrupted one a scaled cooldown.
    */
   private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
   @Nullable
   private LivingEntity held;
   /**
    * Set on the slam tick, so the remaining ticks of the 14-tick phase skip onLift's work.
    */
   private boolean slammed;
   /**
    * Flat facing captured at the grab. The swing and the landing spot stay aligned to it even if
    * the user turns during the lift.
    */
   private Vec3 ahead = new Vec3(1.0, 0.0, 0.0);

   public QilinStrengthAbility(AbilityCore<QilinStrengthAbility> core) {
      super(core);
      this.addComponents(new AbilityComponent[]{(AbilityComponent)this.continuousComponent, (AbilityComponent)this.dealDamageComponent, (AbilityComponent)this.chargeComponent});
      this.addCanUseCheck(KirinHelper.ANY_FORM);
      this.addUseEvent(this::onUseEvent);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // Use is ignored while a charge or a lift is already running, so repeated use cannot restart
      // either phase.
      if (!this.continuousComponent.isContinuous() && !this.chargeComponent.isCharging()) {
         this.chargeComponent.startCharging(entity, 6.0F);
      }
   }

   private void onGrab(LivingEntity entity, IAbility ability) {
      // An unfinished charge only sets the cooldown from chargeGuard.partialCooldown and grabs
      // nothing.
      if (!this.chargeGuard.completed()) {
         this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
      } else {
         this.held = AkumaAim.inSight(entity, 3.0F, this.getCore());
         this.slammed = false;
         Vec3 ahead = entity.m_20154_().m_82542_(1.0, 0.0, 1.0);
         // A flattened facing under 1.0E-4 by m_82556_ falls back to (0, 0, 1), so ahead is never
         // near-empty.
         this.ahead = ahead.m_82556_() < 1.0E-4 ? new Vec3(0.0, 0.0, 1.0) : ahead.m_82541_();
         // Any running cooldown is stopped before either branch below sets its own.
         this.cooldownComponent.stopCooldown(entity);
         if (this.held == null) {
            // A miss costs a short 60-tick cooldown instead of the full 240.
            this.cooldownComponent.startCooldown(entity, 60.0F);
         } else {
            // 14 equals LIFT: the ticks up to the slam plus the ticks after it.
            this.continuousComponent.startContinuity(entity, 14.0F);
            entity.m_9236_()
               .m_5594_(null, entity.m_20183_(), SoundEvents.f_12362_, SoundSource.PLAYERS, 1.0F, 0.8F);
         }
      }
   }

   private void onLift(LivingEntity self, IAbility ability) {
      // Works only on the server, with a held target, and only before the slam.
      if (self.m_9236_() instanceof ServerLevel level && this.held != null && !this.slammed) {
         LivingEntity held = this.held;
         // The phase stops if the target fails m_6084_ or the user is in neither the heavy nor the
         // beast form.
         if (held.m_6084_() && (KirinHelper.isHeavy(self) || KirinHelper.isBeast(self))) {
            Vec3 ahead = this.ahead;
            float t = this.continuousComponent.getContinueTime();
            // swing the target in a half circle from the front, over the user, to the back
            double angle = 3.141592653589793 * Math.min(1.0, t / 10.0F);
            // arc is the horizontal radius: half of each m_20205_ plus 0.3. For two bodies of
            // width 0.6 that is 0.3 + 0.3 + 0.3 = 0.9. lift is 0.9 of the user's m_20206_.
            double arc = self.m_20205_() / 2.0 + held.m_20205_() / 2.0 + 0.3;
            double lift = self.m_20206_() * 0.9;
            // As angle runs from 0 to π, cos moves the palm from arc in front to arc behind, and
            // sin raises it up to lift. At t = 0 the palm is arc blocks ahead at the user's level.
            // At t = 5 the angle is π/2, so the palm sits straight above the user at height lift.
            Vec3 palm = self.m_20182_().m_82549_(ahead.m_82490_(Math.cos(angle) * arc)).m_82520_(0.0, Math.sin(angle) * lift, 0.0);
            // Ticks before 10 (SLAM) carry the target. The first tick at or past 10 slams.
            if (t < 10.0F) {
               // If Holds.carry refuses the position, the lift ends early.
               if (!Holds.carry(self, held, palm)) {
                  this.continuousComponent.stopContinuity(self);
               } else {
                  held.m_20256_(Vec3.f_82478_);
                  held.f_19789_ = 0.0F;
                  held.f_19864_ = true;
               }
            } else {
               // Set before the carry, so the slam branch runs once even when the carry fails.
               this.slammed = true;
               // The landing spot is arc blocks behind the user along ahead, at the user's own
               // m_20186_ height rather than the target's.
               Vec3 slam = self.m_20182_().m_82546_(ahead.m_82490_(arc));
               if (!Holds.carry(self, held, new Vec3(slam.f_82479_, self.m_20186_(), slam.f_82481_))) {
                  this.continuousComponent.stopContinuity(self);
               } else {
                  // Damage is 26 or 30 by KirinHelper.pick, then scaled. It is dealt only if the
                  // target was moved to the landing spot.
                  float damage = KirinHelper.pick(self, 26.0F, 30.0F);
                  this.dealDamageComponent.hurtTarget(self, held, AkumaAbilityHelper.scaledDamage(damage));
                  level.m_8767_(ParticleTypes.f_123813_, held.m_20185_(), held.m_20186_() + 0.2, held.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
                  level.m_5594_(null, held.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7F, 1.2F);
               }
            }
         } else {
            this.continuousComponent.stopContinuity(self);
         }
      }
   }
}
