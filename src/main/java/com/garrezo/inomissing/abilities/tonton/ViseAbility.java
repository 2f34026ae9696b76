package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.api.entities.ai.AboveTargetAbilityWrapperGoal;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Vise: while airborne the user drops straight down with the chosen weight.
 * The impact damages nearby targets, scaled by the height of the fall, hurts
 * the user when nobody is hit, and can leave a crater.
 */
public class ViseAbility extends Ability {

   /** Self damage when the slam hits nobody. */
   private static final float MISS_DAMAGE = 2.0f;
   /** Longest a drop may last, in ticks. */
   private static final int MAX_DROP_TICKS = 200;
   /**
    * Negative Y is downward. It is set once at take-off, on the server only, and is not reapplied
    * each tick.
    */
   private static final double DROP_SPEED = -3.0d;
   private static final BlockProtectionRule CRATER_RULE = new BlockProtectionRule.Builder(DefaultProtectionRules.CORE_FOLIAGE_ORE)
         .build();
   private static final Component STAT_MISS_SELF_DAMAGE = Component
         .m_237115_(MissingRegistry.registerAbilityName("stat.name.miss_self_damage", "Self Damage on a Miss"));
   private static final Component STAT_CRATER = MissingRegistry.stat("vise_crater", "Crater");

   private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
         .addStartEvent(this::onDrop).addTickEvent(this::onDropTick).addEndEvent(this::onLanded);
   private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
         .addOnAttackEvent(this::noFallDamage);
   private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
   private final RangeComponent rangeComponent = new RangeComponent(this);
   private final AnimationComponent animationComponent = new AnimationComponent(this);
   private final AltModeComponent<ViseWeight> weightComponent = new AltModeComponent<>(this, ViseWeight.class, ViseWeight.JUTTON)
         .addChangeModeEvent((entity, ability, mode) -> {
            // Returning false rejects the mode change, so the weight read at impact is the one
            // chosen before take-off.
            if (isDropping()) {
               return false; // can't swap the weight mid-fall
            }
            this.setDisplayName(mode.displayName);
            this.setDisplayIcon(mode.icon);
            return true;
         });

   /** Take-off height of the current drop, for the impact damage. */
   private double startY;
   /**
    * Set only by onDropTick on a real touchdown. A drop that ends any other way, such as the
    * MAX_DROP_TICKS timeout, leaves it false and skips the impact.
    */
   private boolean landed;

   public static final RegistryObject<AbilityCore<ViseAbility>> INSTANCE = MissingRegistry.registerAbility("vise", "Vise", (id, name) -> {
      Component[] text = AbilityHelper.registerDescriptionText("inomissing", id,
            Pair.of("While in the air, the user becomes many tonnes heavy and falls straight down on the enemies below. "
                  + "The higher the fall the more damage it deals, landing on nobody hurts the user.", null),
            Pair.of("The heavier the weight, the more damage in a bigger area, but the longer the cooldown. "
                  + "The two heaviest leave a crater.", null),
            Pair.of("The heavier the weight, the more damage in a bigger area, but the longer the cooldown. "
                  + "Every weight leaves a crater.", null));
      return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ViseAbility::new)
            // Base (non-awakened) text, then the awakened mode's override: every
            // weight leaves a crater instead of only the two heaviest.
            .addDescriptionLine(text[0])
            .addDescriptionLine(Awakened.either((e, a) -> text[1], (e, a) -> text[2]))
            .setIcon(ViseWeight.JUTTON.icon)
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
            // Mobs use it from above their target.
            .addGoalWrapper((mob, core) -> new AboveTargetAbilityWrapperGoal(mob, core).setReach(2.5f).setMinDrop(3.0f))
            .build("inomissing");
   });

   public void appendDescription(Player player, AbilityTooltip tooltip) {
      // While awakened, show each weight's wider reach and its crater size.
      ModeTooltips.pages(this, player, tooltip, weightComponent, w -> w.displayName,
            w -> ModeTooltips.text("inomissing", "vise", 0,
                  Awakened.isAwakened(player) ? 2 : 1), w -> new AbilityDescriptionLine.IDescriptionLine[] {
               CooldownComponent.getTooltip(w.cooldown),
               DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(w.min), AkumaAbilityHelper.scaledDamage(w.max)),
               w.radius == w.wideRadius
                     ? RangeComponent.getTooltip(w.radius, RangeComponent.RangeType.AOE)
                     // The awakened reach shows only while awakened.
                     : Awakened.either(RangeComponent.getTooltip(w.radius, RangeComponent.RangeType.AOE),
                           RangeComponent.getTooltip(w.wideRadius, RangeComponent.RangeType.AOE)),
               (e, a) -> !Awakened.isAwakened(e)
                     ? null
                     : Component.m_237113_("§a" + STAT_CRATER.getString() + "§r §6" + w.wideCrater + " x " + w.wideDepth + "§r blocks"),
               (e, a) -> new AbilityStat.Builder(STAT_MISS_SELF_DAMAGE, MISS_DAMAGE).withBuff(false).build().getStatDescription(),
               AkumaSourceTooltip.iconless()
            });
   }

   public ViseAbility(AbilityCore<ViseAbility> core) {
      super(core);
      this.addComponents(this.continuousComponent, this.damageTakenComponent, this.dealDamageComponent, this.rangeComponent,
            this.animationComponent, this.weightComponent);

      this.setDisplayName(ViseWeight.JUTTON.displayName);

      // Can't be used while a drop is already under way.
      this.addCanUseCheck(ViseAbility::notDropping);
      // Greyed out unless the user is in the air.
      GreyedSlots.unless(this, AbilityUseConditions::requiresAirTime);
      this.addUseEvent(this::onUseEvent);
   }

   /** The selected weight; damage and crater shape come from it. */
   public ViseWeight getWeight() {
      return this.weightComponent.getCurrentMode();
   }

   boolean isDropping() {
      return this.continuousComponent.isContinuous();
   }

   /** Fails while the user is already dropping. */
   private static Result notDropping(LivingEntity entity, IAbility ability) {
      // Checks the entity through TonHelper rather than this instance, so a drop from another
      // source also blocks use.
      return TonHelper.isDropping(entity) ? Result.fail((Component) null) : Result.success();
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      if (this.continuousComponent.isContinuous()) {
         // A second use during a drop does nothing. Only landing or the timeout ends it.
         return; // keep falling (onDropTick lands it)
      }
      // The drop only starts in the air; otherwise the reason is sent to the user.
      Result airspace = AbilityUseConditions.requiresAirTime(entity, ability);
      if (airspace.isFail()) {
         // Messages go out from the server side only, so the client does not repeat them.
         if (!entity.m_9236_().m_5776_() && airspace.getMessage() != null) {
            WyHelper.sendMessage(entity, airspace.getMessage());
         }
         return;
      }
      this.continuousComponent.startContinuity(entity, MAX_DROP_TICKS);
   }

   private void onDrop(LivingEntity entity, IAbility ability) {
      // The take-off height is stored here. Impact damage uses startY minus the landing Y.
      this.startY = entity.m_20186_();
      this.landed = false;
      TonHelper.stopFloat(entity);
      // The drop animation lasts as long as the longest allowed drop, and onLanded stops it early.
      this.animationComponent.start(entity, MissingAnimations.TON_VISE_DROP, MAX_DROP_TICKS);
      if (!entity.m_9236_().m_5776_()) {
         AbilityHelper.setDeltaMovement(entity, 0.0d, DROP_SPEED, 0.0d);
         entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12008_, SoundSource.PLAYERS, 0.8f, 0.5f);
      }
   }

   private void onDropTick(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_().m_5776_()) {
         return;
      }
      // Touching down or entering water ends the plunge.
      if (entity.m_20096_() || entity.m_20069_()) {
         // This must be set before stopContinuity, because stopping fires onLanded, which reads
         // this flag to decide whether to strike.
         this.landed = true;
         this.continuousComponent.stopContinuity(entity);
      }
   }

   private void onLanded(LivingEntity entity, IAbility ability) {
      this.animationComponent.stop(entity);
      if (!entity.m_9236_().m_5776_() && this.landed) {
         // A short landing animation of 8 ticks replaces the drop animation.
         this.animationComponent.start(entity, MissingAnimations.TON_VISE_LAND, 8);
         this.impact(entity);
      }
      // The cooldown starts however the drop ended, including a timeout with no impact.
      this.cooldownComponent.startCooldown(entity, this.getWeight().cooldown);
   }

   /** Damage for a fall that carried the user {@code drop} blocks downward. */
   float damageFor(double drop) {
      ViseWeight w = this.getWeight();
      // The drop is clamped at 0, so a landing above the take-off height still deals min. With
      // JUTTON (6, 0.5 per block, cap 16), 10 blocks gives 6 + 5 = 11, and 30 blocks gives 21,
      // capped to 16.
      return (float) Math.min(w.max, w.min + w.perBlock * Math.max(0.0d, drop));
   }

   private void impact(LivingEntity user) {
      float damage = AkumaAbilityHelper.scaledDamage(this.damageFor(this.startY - user.m_20186_()));
      boolean wide = Awakened.isAwakened(user);
      // Awakened strikes the wider area.
      float radius = wide ? this.getWeight().wideRadius : this.getWeight().radius;

      // The result is copied because the filters below remove entries in place.
      List<LivingEntity> targets = new ArrayList<>(this.rangeComponent.getTargetsInArea(user, radius));
      // Only targets the user may fight and can see.
      targets.removeIf(t -> !AkumaAim.mayFight(user, t, this.getCore()) || !user.m_142582_(t));
      // This is decided before rubber targets are removed, so a slam that lands only on rubber
      // targets still spares the user the miss damage.
      boolean struck = !targets.isEmpty();
      // Rubber targets count as struck but take no damage.
      targets.removeIf(TonHelper::isRubber);
      for (LivingEntity target : targets) {
         // A landed hit pushes the target away horizontally.
         if (this.dealDamageComponent.hurtTarget(user, target, damage)) {
            AkumaMotion.nudgeAlong(target,
                  target.m_20182_().m_82546_(user.m_20182_()).m_82542_(1.0d, 0.0d, 1.0d), 0.6d, 0.35d);
         }
      }
      if (!struck) {
         // A miss hurts the user.
         user.m_6469_(user.m_269291_().m_269264_(), MISS_DAMAGE);
      }

      this.crater(user, wide);
      if (wide) {
         // The awakened particles get the crater's width-to-depth ratio and its depth scaled by
         // size. For MANTON that is 6 / 3 = 2.
         TonParticles.impact(user, INSTANCE.get(), TonParticles.Shock.of(this.getWeight()), radius, 2,
               (float) this.getWeight().wideCrater / (float) this.getWeight().wideDepth,
               (float) SizeRule.reach(user, INSTANCE.get(), this.getWeight().wideDepth));
      } else {
         TonParticles.impact(user, INSTANCE.get(), TonParticles.Shock.of(this.getWeight()));
      }
      // The heavier weights land with an explosion sound.
      user.m_9236_().m_5594_(null, user.m_20183_(),
            this.getWeight().blast ? SoundEvents.f_11913_ : SoundEvents.f_11668_,
            SoundSource.PLAYERS, 1.6f, 0.5f);
   }

   /**
    * Clears a bowl under the user, deepest at the centre and fading toward the
    * rim. The awakened crater is wider and only clears cells that
    * {@link #mayCrater} allows.
    */
   private void crater(LivingEntity user, boolean particles) {
      // A true argument selects the awakened crater size and turns on the mayCrater filter. A
      // false argument uses the base size with no filter.
      int radius = particles ? this.getWeight().wideCrater : this.getWeight().craterRadius;
      int depth = particles ? this.getWeight().wideDepth : this.getWeight().craterDepth;
      // JUTTON and HYAKUTON have a base crater radius of 0, so unawakened they leave no crater.
      if (radius <= 0) {
         return;
      }
      // The bowl widens and deepens with the user's size.
      double scale = SizeRule.reach(user, INSTANCE.get(), 1.0d);
      // The radius is scaled and rounded. For example, a radius of 2 at scale 1.5 gives 3.
      int effRadius = (int) Math.round(radius * scale);
      BlockPos center = user.m_20097_();
      BlockState air = Blocks.f_50016_.m_49966_();
      for (int dx = -effRadius; dx <= effRadius; dx++) {
         for (int dz = -effRadius; dz <= effRadius; dz++) {
            // The circle test keeps the bowl round. Corner cells of the square loop, such as (2,
            // 2) with distance 2.83 at effRadius 2, are skipped.
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > effRadius) {
               continue;
            }
            // Deeper toward the centre, tapering to the rim.
            int drop = Math.max(1, (int) Math.round(depth * scale * (1.0d - dist / (effRadius + 1.0d))));
            for (int dy = 0; dy < drop; dy++) {
               // dy starts at 0, so clearing begins at the block under the user and goes down.
               BlockPos target = center.m_7918_(dx, -dy, dz);
               if (particles) {
                  if (mayCrater(user.m_9236_(), target)) {
                     // Flag 3 is the standard block-update-plus-client-sync flag. CRATER_RULE
                     // limits which block kinds may be replaced.
                     NuWorld.setBlockState(user, target, air, 3, CRATER_RULE);
                  }
               } else {
                  NuWorld.setBlockState(user, target, air, 3, CRATER_RULE);
               }
            }
         }
      }
   }

   /**
    * A cell may be cleared only if it holds no block entity and neither it nor
    * any neighbouring cell holds fluid.
    */
   private static boolean mayCrater(Level level, BlockPos pos) {
      // This rejects cells holding a block entity or fluid. Clearing a cell next to fluid could
      // let the fluid flow into the crater, so the neighbours are checked below.
      if (level.m_8055_(pos).m_155947_() || !level.m_6425_(pos).m_76178_()) {
         return false;
      }
      for (Direction d : Direction.values()) {
         if (!level.m_6425_(pos.m_121945_(d)).m_76178_()) {
            return false;
         }
      }
      return true;
   }

   /** Cancels fall damage while dropping. */
   private float noFallDamage(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
      // Only fall damage is cancelled, and only while the drop is active. Other damage passes
      // through unchanged.
      if (this.continuousComponent.isContinuous() && source.m_276093_(DamageTypes.f_268671_)) {
         return 0.0f;
      }
      return damage;
   }
}
