/*
 * Runs one ability with two modes held by an AltModeComponent. CASING charges for five ticks while
 * drawing a metal arc toward the target chosen at use time; when the charge ends it spends metal,
 * deals damage and applies the cased effect. HEAT spends metal at once and then, for 100 ticks,
 * burns its target every 20 ticks for each metal armour piece it wears. Targets are kept in the
 * aimed and heated fields between the use event and the tick and end handlers. Non-player users
 * cycle to the other mode after each use that lands.
 */
package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.abilities.atsuatsu.AtsuHelper;
import com.garrezo.inomissing.abilities.gorugoru.GoruEvents;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class MetalCasingAbility extends Ability {
   /**
    * The literals used below (4.0F in cost() and cast(), 2.0F for heating, 12.0F for range, 500
    * and 300 cooldowns) match these constants. Behaviour follows the literals, so change both
    * together.
    */
   public static final float COST = 4.0F;
   private static final float REACH = 12.0F;
   public static final float DAMAGE = 8.0F;
   public static final int CASED_TICKS = 160;
   public static final int STRONG_TICKS = 60;
   /**
    * The same 25 is passed to GoruEvents.shut in cast() and shown as the Casing Health stat.
    */
   public static final float CASING_HP = 25.0F;
   private static final float COOLDOWN = 500.0F;
   public static final float HEAT_COST = 2.0F;
   public static final float HEAT_DAMAGE = 1.0F;
   public static final int HEAT_TICKS = 100;
   private static final int BLIND_TICKS = 40;
   private static final float HEAT_COOLDOWN = 300.0F;
   /**
    * The arc starts at charge time 3 and the charge ends at 5, the value given to startCharging.
    * The arc therefore fills over the last two ticks.
    */
   public static final int JET_TICK = 3;
   public static final int KEY_TICK = 5;
   private static final int POSE_TICKS = 10;
   /**
    * Only armour of these four materials counts in metalPieces; pieces of any other material add
    * no heat damage.
    */
   private static final Set<ArmorMaterial> METALS;
   private static final Component STAT_CASING_HEALTH;
   public static final RegistryObject<AbilityCore<MetalCasingAbility>> INSTANCE;
   private final AnimationComponent animationComponent;
   private final ContinuousComponent heatComponent;
   private final ChargeComponent castComponent;
   private final TimeMarks marks;
   @Nullable
   private LivingEntity aimed;
   /**
    * Fraction of the arc, from 0 to 1, already splashed. It is reset to 0 for each charge and
    * raised after each draw.
    */
   private double jet;
   private final AltModeComponent<Mode> modeComponent;
   @Nullable
   private LivingEntity heated;
   /**
    * Continue time at which the next burn fires. It starts at 20 and rises by 20 with each burn.
    */
   private float nextHeat;

   public MetalCasingAbility(AbilityCore<MetalCasingAbility> core) {
      super(core);
      this.animationComponent = new AnimationComponent(this);
      this.heatComponent = (new ContinuousComponent(this, true)).addTickEvent(this::onHeatTick).addEndEvent(this::onHeatEnd);
      // Charge ticks draw the arc, and the end of the charge lands the cast on the stored target.
      this.castComponent = (new ChargeComponent(this, false)).addTickEvent(this::onJet).addEndEvent((entity, ability) -> this.cast(entity));
      this.marks = new TimeMarks();
      // A player's mode switch is refused while heating runs or the cast is charging, so the
      // name, icon and cost cannot change mid-use.
      this.modeComponent = ((AltModeComponent)(new AltModeComponent(this, Mode.class, Mode.CASING)).addChangeModeEvent((entity, ability, mode) -> {
         // Non-players skip the busy check. npcNext relies on this, because it cycles the mode
         // right after heating starts, while heating is still continuous.
         if (!(entity instanceof Player) || !this.heatComponent.isContinuous() && !this.castComponent.isCharging()) {
            this.setDisplayName(((Mode)mode).title());
            this.setDisplayIcon(((Mode)mode).icon());
            return true;
         } else {
            return false;
         }
      }));
      this.addComponents(new AbilityComponent[]{this.animationComponent, this.heatComponent, this.castComponent, this.modeComponent});
      // While heating runs, the metal check is skipped, so the use that stops heating is never
      // refused for lack of metal.
      this.addCanUseCheck((entity, ability) -> this.heatComponent.isContinuous() ? Result.success() : GutsuHelper.needs(this.cost()).canUse(entity, ability));
      this.addCanUseCheck(this::canAim);
      this.addUseEvent(this::onUseEvent);
   }

   private boolean heating() {
      return this.modeComponent.getCurrentMode() == MetalCasingAbility.Mode.HEAT;
   }

   private float cost() {
      return this.heating() ? 2.0F : 4.0F;
   }

   private Result canAim(LivingEntity entity, IAbility ability) {
      if (!entity.m_9236_().m_5776_() && !this.heatComponent.isContinuous() && target(entity, this.heating()) == null) {
         // With two modes, an NPC in HEAT that finds no armoured target moves to CASING, so its
         // next attempt does not fail the same way.
         if (this.heating() && !(entity instanceof Player)) {
            this.modeComponent.setNextInCycle(entity);
         }

         return Result.fail(Component.m_237115_(this.heating() ? "ability.inomissing.gutsu_no_metal_worn" : "ability.inomissing.needs_target"));
      } else {
         return Result.success();
      }
   }

   /**
    * Counts the stacks from m_6168_ that are ArmorItems whose m_40401_ is in METALS. For example,
    * an iron helmet, gold boots and a leather chestplate give 2.
    */
   public static int metalPieces(LivingEntity entity) {
      int i = 0;

      for (ItemStack stack : entity.m_6168_()) {
         if (stack.m_41720_() instanceof ArmorItem item && METALS.contains(item.m_40401_())) {
            ++i;
         }
      }

      return i;
   }

   @Nullable
   private static LivingEntity target(LivingEntity entity, boolean forHeating) {
      // Looks within AkumaTargeting.sizedRange of 12 for someone the user may fight. In HEAT mode
      // the candidate must also wear at least one metal piece.
      return NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, 12.0F), (candidate) -> {
         return AkumaAim.mayFight(entity, candidate, (AbilityCore)INSTANCE.get()) && (!forHeating || metalPieces(candidate) > 0);
      });
   }

   public void appendDescription(Player player, AbilityTooltip tooltip) {
      // There is one page per mode, and the text index is the mode's ordinal. The order of the
      // Mode constants must therefore match the order of the description pairs in the static
      // block.
      ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title, (mode) -> {
         return ModeTooltips.text("inomissing", "metal_casing", new int[]{mode.ordinal()});
      }, (mode) -> {
         return mode == MetalCasingAbility.Mode.CASING ? new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(5.0F), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), GutsuHelper.duration(60, 160), RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE), (entity, ability) -> {
            return (new AbilityStat.Builder(STAT_CASING_HEALTH, 25.0F)).build().getStatDescription();
         }, GutsuHelper.costTooltip(4.0F), AkumaSourceTooltip.iconless()} : new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(HEAT_COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(20.0F)), GutsuHelper.duration(100, 100), RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE), GutsuHelper.costTooltip(2.0F), AkumaSourceTooltip.iconless()};
      });
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // A use during heating stops it early, and onHeatEnd then starts the heat cooldown.
      if (this.heatComponent.isContinuous()) {
         this.heatComponent.stopContinuity(entity);
      } else if (!this.castComponent.isCharging()) {
         boolean heating = this.heating();
         LivingEntity targetEntity = target(entity, heating);
         if (entity.m_9236_() instanceof ServerLevel world) {
            if (targetEntity == null) {
               return;
            }

            // CASING takes no metal here; cast() spends it only once the charge ends.
            if (!heating) {
               this.aimed = targetEntity;
               this.jet = 0.0;
               this.marks.reset();
               this.animationComponent.start(entity, MissingAnimations.GUTSU_METAL_CASING, 10);
               this.castComponent.startCharging(entity, 5.0F);
               return;
            }

            // HEAT pays up front. If spend fails, nothing starts: no effect, no animation and no
            // cooldown.
            if (!GutsuHelper.spend(entity, 2.0F)) {
               return;
            }

            this.heated = targetEntity;
            // The 40-tick duration matches BLIND_TICKS.
            targetEntity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false, true));
            AtsuHelper.steam(world, targetEntity.m_20182_().m_82520_(0.0, (double)targetEntity.m_20206_() * 0.6, 0.0), 20, Math.max(0.3, (double)targetEntity.m_20205_() * 0.5));
            GutsuHelper.hiss(world, targetEntity.m_20182_(), 1.2F);
            this.animationComponent.start(entity, MissingAnimations.GUTSU_HEAT_METAL, 100);
            this.nextHeat = 20.0F;
            this.heatComponent.startContinuity(entity, 100.0F);
            // For NPCs this switches to CASING while heating is still continuous, which the
            // mode-change event allows only for non-players.
            this.npcNext(entity);
         }

      }
   }

   private void onJet(LivingEntity entity, IAbility ability) {
      LivingEntity aimed = this.aimed;
      if (entity.m_9236_() instanceof ServerLevel world) {
         if (aimed != null) {
            // Marks are updated before the early return, so they see every charge tick.
            this.marks.at(this.castComponent.getChargeTime());
            // Progress stays 0 until charge time 3, then rises to 1 by time 5. For example, at
            // time 4 progress is 0.5 while jet is 0, so the first half of the arc is drawn.
            double progress = Mth.m_14008_((this.castComponent.getChargeTime() - 3.0F) / 2.0, 0.0, 1.0);
            if (progress <= this.jet) {
               return;
            }

            Vec3 from = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_((double)entity.m_20205_() * 0.5)).m_82492_(0.0, (double)entity.m_20206_() * 0.1, 0.0);
            Vec3 to = aimed.m_20182_().m_82520_(0.0, (double)aimed.m_20206_() * 0.6, 0.0);
            // The lift is distance·4·f(1−f), which peaks at f = 0.5. A 12-block throw gives
            // distance = 3, so the arc rises 3 blocks at its middle.
            double distance = from.m_82554_(to) * 0.25;
            GutsuMetal metal = GutsuHelper.metal(entity);
            // Gives about two splash points per block of new arc, and never fewer than one. For
            // example, 12 blocks with progress going from 0 to 0.5 gives ceil(12·0.5·2) = 12
            // points.
            int max = Math.max(1, (int)Math.ceil(from.m_82554_(to) * (progress - this.jet) * 2.0));

            // Splash along a parabolic arc from the user to the target
            for(int i = 1; i <= max; ++i) {
               double fraction = this.jet + (progress - this.jet) * (double)i / (double)max;
               GutsuHelper.splash(world, from.m_165921_(to, fraction).m_82520_(0.0, distance * 4.0 * fraction * (1.0 - fraction), 0.0), metal, 2, (double)entity.m_20205_() * 0.1);
            }

            if (this.marks.passed(3.0F)) {
               world.m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_11780_, SoundSource.PLAYERS, 0.8F, 1.3F);
            }

            // Storing progress lets the next tick resume where this one stopped, so no stretch of
            // the arc is splashed twice.
            this.jet = progress;
         }
      }
   }

   private void cast(LivingEntity entity) {
      LivingEntity aimed = this.aimed;
      this.aimed = null;
      if (entity.m_9236_() instanceof ServerLevel world) {
         // If either entity fails m_6084_ or they are on different levels, the cast does nothing:
         // no cost and no cooldown.
         if (aimed != null && entity.m_6084_() && aimed.m_6084_() && aimed.m_9236_() == entity.m_9236_()) {
            GutsuMetal metal = GutsuHelper.metal(entity);
            if (!GutsuHelper.spend(entity, 4.0F)) {
               return;
            }

            aimed.m_8127_();
            AkumaSize.hurt(entity, this, aimed, TechniqueSource.of(entity, (AbilityCore)INSTANCE.get()), AkumaAbilityHelper.scaledDamage(DAMAGE));
            GoruEvents.shut(aimed, 25.0F);
            // The effect lasts 60 ticks (STRONG_TICKS) on StrongBodies targets and 160
            // (CASED_TICKS) otherwise. The metal's look is used as the amplifier.
            aimed.m_7292_(new MobEffectInstance((MobEffect)MissingEffects.GUTSU_CASED.get(), StrongBodies.is(aimed) ? 60 : 160, metal.look, false, false, true));
            GutsuHelper.splash(world, aimed.m_20182_().m_82520_(0.0, (double)aimed.m_20206_() * 0.6, 0.0), metal, 30, Math.max(0.3, (double)aimed.m_20205_() * 0.5));
            GutsuHelper.hiss(world, aimed.m_20182_(), 1.2F);
            world.m_5594_((Player)null, aimed.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.8F, 1.0F);
            // The 500-tick cooldown starts only after a cast that lands.
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            this.npcNext(entity);
         }
      }
   }

   private void npcNext(LivingEntity entity) {
      if (!(entity instanceof Player)) {
         this.modeComponent.setNextInCycle(entity);
      }

   }

   private void onHeatTick(LivingEntity entity, IAbility ability) {
      LivingEntity heated = this.heated;
      if (entity.m_9236_() instanceof ServerLevel world) {
         // If the target fails m_6084_ or is on another level, heating stops at once, which runs
         // onHeatEnd.
         if (heated != null && heated.m_6084_() && heated.m_9236_() == entity.m_9236_()) {
            if (this.heatComponent.getContinueTime() < this.nextHeat) {
               return;
            }

            this.nextHeat += 20.0F;
            int metalPieces = metalPieces(heated);
            // Pieces are recounted at each burn, so taking armour off mid-heat lowers the damage.
            // For example, 3 pieces give scaledDamage(3), and 0 pieces give steam only.
            if (metalPieces > 0) {
               AkumaSize.hurt(entity, this, heated, TechniqueSource.of(entity, (AbilityCore)INSTANCE.get()), AkumaAbilityHelper.scaledDamage(1.0F * (float)metalPieces));
            }

            // The steam count grows with pieces: 3 pieces give 4 + 2·3 = 10.
            AtsuHelper.steam(world, heated.m_20182_().m_82520_(0.0, (double)heated.m_20206_() * 0.6, 0.0), 4 + 2 * metalPieces, Math.max(0.3, (double)heated.m_20205_() * 0.5));
         } else {
            this.heatComponent.stopContinuity(entity);
         }
      }
   }

   private void onHeatEnd(LivingEntity entity, IAbility ability) {
      this.heated = null;
      this.animationComponent.stop(entity);
      // Heating ends by running out, by a second use or by losing its target; the 300-tick
      // cooldown is started here in every case.
      this.cooldownComponent.startCooldown(entity, HEAT_COOLDOWN);
   }

   static {
      // Set.of throws at class load on a duplicate or a null.
      METALS = Set.of(ArmorMaterials.IRON, ArmorMaterials.CHAIN, ArmorMaterials.GOLD, ArmorMaterials.NETHERITE);
      STAT_CASING_HEALTH = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.casing_health", "Casing Health"));
      INSTANCE = MissingRegistry.registerAbility("metal_casing", "Metal Casing", (id, name) -> {
         // The first pair is the CASING page and the second the HEAT page, matching the Mode
         // ordinals used by appendDescription.
         AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{ImmutablePair.of("The user pours molten metal over the enemy they are looking at. It burns them and sets around them, and they can't move or attack. The casing lasts less on players and bosses, and breaks if it takes enough damage.", (Object)null), ImmutablePair.of("The metal armour of the enemy the user is looking at heats up. Each piece of iron, chain, gold or netherite burns them every second, and the steam blinds them for a moment.", (Object)null)});
         return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, MetalCasingAbility::new)).setIcon(new ResourceLocation("inomissing", "textures/abilities/metal_casing.png")).setSourceType(new SourceType[]{SourceType.INDIRECT}).setSourceHakiNature(SourceHakiNature.SPECIAL).addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(mob, core) -> {
            return (AbilityWrapperGoal)(new ProjectileAbilityWrapperGoal(mob, core)).setMaxDistance(12.0F);
         }}).build("inomissing");
      });
   }

   public static enum Mode {
      CASING("metal_casing", (String)null),
      HEAT("heat_metal", "Heat Metal");

      private final String id;
      private final Component title;

      private Mode(String id, @Nullable String name) {
         this.id = id;
         // A null name registers nothing and uses the key ability.inomissing. plus the id, so
         // CASING gets ability.inomissing.metal_casing.
         this.title = Component.m_237115_(name == null ? "ability.inomissing." + id : MissingRegistry.registerAbilityName(id, name));
      }

      Component title() {
         return this.title;
      }

      @Nullable
      ResourceLocation icon() {
         // Only ordinal 0, CASING, returns null; reordering the constants changes which mode gets
         // no icon path.
         return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
      }
   }
}
