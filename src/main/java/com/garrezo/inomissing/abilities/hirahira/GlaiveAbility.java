package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.ViperaBladeEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Vipera Glaive (id {@code vipera_glaive}) — a sword ability with two modes:
 * <ul>
 *   <li><b>Vipera Glaive</b> (default): spawns a flying blade that streaks to the targeted enemy or aim
 *       point, deals damage and applies a bleed, then starts the Vipera cooldown.</li>
 *   <li><b>Corrida Glaive</b>: a continuous punch window that morphs the sword into a bull-headed mace
 *       ({@link #FOLD_TICKS} fold animation); the next direct sword hit deals extra blunt damage and
 *       knocks the target away. The window ends if the world, hotbar slot or sword changes.</li>
 * </ul>
 * NPCs switch to the next mode after each use.
 */
public class GlaiveAbility extends PunchAbility {

   private static final float REACH = 14.0F;
   /** Vipera reach (blocks) once awakened. */
   private static final float AWAKENED_REACH = 24.0F;
   /** Damage the flying blade deals. */
   private static final float DAMAGE = 7.0F;
   /** Bleed duration (ticks) passed to the flying blade. */
   private static final int BLEED_TICKS = 60;
   /** Vipera Glaive cooldown. */
   private static final float VIPERA_COOLDOWN = 160.0F;

   /** Punch hold time used for NPCs; players keep -1 and end the window with their punch. */
   private static final float NPC_HOLD_TIME = 200.0F;
   /** Corrida Glaive cooldown. */
   private static final float CORRIDA_COOLDOWN = 240.0F;

   /** Extra damage added to the empowered Corrida hit. */
   private static final float PUNCH_DAMAGE = 45.0F;
   private static final double KNOCKBACK = 2.2;
   /** Ticks of the Vipera thrust animation. */
   private static final int THRUST_TICKS = 10;
   /** Tick within the thrust at which the blade is spawned. */
   private static final int THRUST_KEY = 4;
   /** Ticks of the Corrida fold animation. */
   public static final int FOLD_TICKS = 12;
   /** Ticks the Corrida mace strike animation lasts once the empowered hit lands. */
   private static final int STRIKE_TICKS = 8;

   public static final RegistryObject<AbilityCore<GlaiveAbility>> INSTANCE = MissingRegistry.registerAbility("vipera_glaive", "Vipera Glaive", (id, name) -> {
      var desc = AbilityHelper.registerDescriptionText("inomissing", id,
            ImmutablePair.of("The user flattens the sword they hold.", null),
            ImmutablePair.of("Vipera Glaive makes the blade stretch like a snake to cut the enemy the user is looking at, after which it comes back", null),
            ImmutablePair.of("Corrida Glaive folds the sword into a bull-headed mace, the next sword hit deals more damage and sends the enemy flying", null));
      return new AbilityCore.Builder<GlaiveAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GlaiveAbility::new)
            .addDescriptionLine(desc)
            .addGoalWrapper((mob, abilityCore) -> new OneShotGoals.CloseMelee<>(mob, abilityCore).setActivationDistance(REACH))
            .setIcon(Mode.VIPERA.icon)
            .setSourceHakiNature(SourceHakiNature.IMBUING)
            .setSourceType(SourceType.SLASH)
            .build("inomissing");
   });

   /** Plays the thrust, fold and strike animations. */
   private final AnimationComponent animationComponent = new AnimationComponent(this);
   /** Corrida Glaive morphs to the bull-headed mace while its window is open. */
   private final MorphComponent morphComponent = new MorphComponent(this);
   /** Current mode, Vipera Glaive by default. */
   private final AltModeComponent<Mode> mode = new AltModeComponent<Mode>(this, Mode.class, Mode.VIPERA)
         .addChangeModeEvent((entity, instance, newMode) -> { // mode is locked while the Corrida window is open, except while unfolding
            // Returning false vetoes the switch. Without the unfolding exception, the NPC mode
            // cycle in onEnd would be blocked, because the window still counts as continuous
            // there.
            if (this.continuousComponent.isContinuous() && !this.unfolding) return false;
            var m = (Mode) newMode;
            this.setDisplayName(m.displayName);
            this.setDisplayIcon(m.icon);
            return true;
         });

   /** Corrida Glaive: the empowered hit has landed in this window, so no further one triggers. */
   private boolean struck;
   /** Corrida Glaive: set only around the mode switch in {@link #onEnd}, letting it pass the mode lock. */
   private boolean unfolding;
   /** Punch hold time (-1 for players, {@link #NPC_HOLD_TIME} for NPCs). */
   private float holdTime = -1.0F;
   /** Corrida Glaive: the world + hotbar slot the fold started in — the fold cancels if either changes. */
   @Nullable private Level level;
   private int slot;

   public GlaiveAbility(AbilityCore<GlaiveAbility> core) {
      super(core);
      this.addComponents(this.animationComponent, this.morphComponent, this.mode);
      this.setDisplayName(Mode.VIPERA.displayName);
      this.setDisplayIcon(Mode.VIPERA.icon);

      // The ability is greyed out silently unless a sword is held, using the same check the thrust
      // and window use below.
      GreyedSlots.silentlyUnless(this, HiraHelper::requiresSword);

      this.addUseEvent(100, this::onUseEvent);
      this.continuousComponent
            .addStartEvent(100, this::onStart)
            .addTickEvent(100, this::onTick)
            .addEndEvent(100, this::onEnd);
      this.hitTriggerComponent.addTryHitEvent(this::maceBlow);
   }

   /** Continue time of the equipped glaive's Corrida window, or {@link #FOLD_TICKS} when it isn't active. */
   public static float maceTime(LivingEntity entity) {
      // A missing capability or no equipped glaive both fall back to FOLD_TICKS rather than null.
      var instance = AbilityCapability.get(entity)
            .map(data -> (GlaiveAbility) data.getEquippedAbility(INSTANCE.get()))
            .orElse(null);
      // Returns the live continue time only while the window is open, so callers can time the mace
      // visuals against it.
      return instance != null && instance.continuousComponent.isContinuous()
            ? instance.continuousComponent.getContinueTime() : FOLD_TICKS;
   }

   public Mode getMode() {
      return this.mode.getCurrentMode();
   }

   public void setMode(LivingEntity entity, Mode mode) {
      this.mode.setMode(entity, mode);
   }

   // ------------------------------------------------------------ use

   private void onUseEvent(LivingEntity entity, IAbility instance) {
      // Set on every use, so the same instance switches correctly between a player and an NPC
      // user.
      this.holdTime = entity instanceof Player ? -1.0F : NPC_HOLD_TIME;
      // Only Vipera Glaive fires here; Corrida Glaive runs through the continuous punch window.
      if (this.getMode() != Mode.VIPERA || this.continuousComponent.isContinuous()) return;

      // ---- Vipera Glaive
      this.animationComponent.start(entity, MissingAnimations.VIPERA_THRUST, THRUST_TICKS);
      // Spawn the blade at the key moment of the thrust.
      HiraHelper.atKeyMoment(entity, THRUST_KEY, () -> {
         // The blade spawns THRUST_KEY ticks after use, so the sword is checked again in case it
         // was swapped away meanwhile.
         if (HiraHelper.requiresSword(entity, this).isFail()) return;   // sword left before the thrust landed
         // Reach is 14 blocks normally and 24 once awakened. The same value limits both target
         // search and the aim point.
         float reach = Awakened.pick(entity, REACH, AWAKENED_REACH);
         var target = AkumaTargeting.firstInSight(entity, reach, e -> AkumaAim.mayFight(entity, e, this.getCore()));
         // Aims at the centre of the target's bounding box, or at the aim point along the look
         // line when nothing valid is in sight.
         Vec3 end = target != null ? target.m_20191_().m_82399_() : AkumaTargeting.aimPoint(entity, reach);

         entity.m_9236_().m_7967_(new ViperaBladeEntity(MissingProjectiles.VIPERA_BLADE.get(), entity.m_9236_(),
               entity, this.getCore(), end, DAMAGE, BLEED_TICKS));

         // Each Vipera use costs the held item 1 durability. The callback fires the main-hand
         // break event if that breaks it.
         entity.m_21205_().m_41622_(1, entity, owner -> owner.m_21166_(EquipmentSlot.MAINHAND));
         entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12517_, SoundSource.PLAYERS, 0.8F, 1.6F);
      });

      // Start the cooldown right away; NPCs also switch to the next mode.
      this.cooldownComponent.startCooldown(entity, VIPERA_COOLDOWN);
      this.poolComponent.stopPoolInUse(entity);
      this.npcNext(entity);
   }

   // ------------------------------------------------------------ Corrida continuous window

   private void onStart(LivingEntity entity, IAbility instance) {
      // Window state is reset on every start, so one empowered hit is allowed per window.
      this.struck = false;
      // The world and hotbar slot are captured here and compared every tick in onTick.
      this.level = entity.m_9236_();
      this.slot = slot(entity);
      this.morphComponent.startMorph(entity, MissingMorphs.HIRA_CORRIDA.get());      // fold into the bull-headed mace
      this.animationComponent.start(entity, MissingAnimations.CORRIDA_FOLD, FOLD_TICKS);
      entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11677_, SoundSource.PLAYERS, 1.2F, 0.6F);
   }

   private void onTick(LivingEntity entity, IAbility instance) {
      if (entity.m_9236_().m_5776_()) return;   // only the server stops the continuity
      // Any change of world or slot, or losing the sword, closes the window at once, which also
      // runs onEnd.
      if (entity.m_9236_() != this.level || slot(entity) != this.slot || HiraHelper.requiresSword(entity, this).isFail()) {
         this.continuousComponent.stopContinuity(entity);
      }
   }

   private static int slot(LivingEntity entity) {
      // Non-players have no hotbar, so they always report 0 and never trip the slot check.
      return entity instanceof Player player ? player.m_150109_().f_35977_ : 0;
   }

   /** Ends the mace morph: after {@link #STRIKE_TICKS} if the empowered hit landed (so the strike animation
    * can finish), otherwise right away on the server. */
   private void onEnd(LivingEntity entity, IAbility instance) {
      // When the hit landed, the morph stays STRIKE_TICKS so the strike animation can play in
      // full.
      if (this.struck) {
         AkumaTickQueue.runIn(STRIKE_TICKS, () -> {
            // Skipped if a new window opened during the delay, so the new window's mace is not
            // removed.
            if (!this.continuousComponent.isContinuous()) this.morphComponent.stopMorph(entity);
         });
      } else if (!entity.m_9236_().m_5776_()) {
         this.morphComponent.stopMorph(entity);
      }
      // The window is still continuous here, so let this one mode switch through the lock.
      this.unfolding = true;
      this.npcNext(entity);
      this.unfolding = false;
   }

   /** Switches an NPC to the next mode (server side only); players pick modes themselves. */
   private void npcNext(LivingEntity entity) {
      // Players keep their chosen mode; only server-side NPCs cycle.
      if (!(entity instanceof Player) && !entity.m_9236_().m_5776_()) {
         this.mode.setNextInCycle(entity);
      }
   }

   // ------------------------------------------------------------ Corrida empowered hit

   /** While the continuous window is open, a direct sword hit gets {@link #PUNCH_DAMAGE} extra blunt damage. */
   private HitTriggerComponent.HitResult maceBlow(LivingEntity user, LivingEntity target, DamageSource source, IAbility instance) {
      // Extra damage applies only to direct hits inside an open window that has not struck yet and
      // while holding a sword.
      if (this.continuousComponent.isContinuous() && isDirectHit(source)
            && !this.canTriggerHit(user).isFail()) {
         // The damage is added to the existing source as blunt hardening damage, so the hit keeps
         // its base damage plus 45.
         var handler = IDamageSourceHandler.getHandler(source);
         handler.addDamage(PUNCH_DAMAGE, new IDamageSourceHandler.NuDamageValue(this.getCore(),
               SourceElement.NONE, SourceHakiNature.HARDENING, SourceType.BLUNT));
      }
      // Always PASS, so the hit itself proceeds whether or not it was empowered.
      return HitTriggerComponent.HitResult.PASS;
   }

   /** Only one empowered hit per window, and only while holding a sword. */
   public Result canTriggerHit(LivingEntity entity) {
      // A failure with an empty message blocks a second empowered hit without showing text.
      if (this.struck) return Result.fail(Component.m_237119_());
      return HiraHelper.requiresSword(entity, this);
   }

   /** The empowered hit landed: play the strike animation and push the target horizontally away from
    * the user (along the user's look direction if they overlap). */
   public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
      // Setting struck here closes the window to further empowered hits and makes onEnd delay the
      // morph stop.
      this.struck = true;
      this.animationComponent.start(entity, MissingAnimations.CORRIDA_STRIKE, STRIKE_TICKS);
      // Horizontal offset from the user to the target, with the vertical part zeroed, so the push
      // is flat.
      var flat = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
      // Below a squared length of 1.0E-4 the direction is too small to use, so the user's
      // flattened look direction is used instead.
      AkumaMotion.nudgeAlong(target,
            flat.m_82556_() < 1.0E-4 ? entity.m_20154_().m_82542_(1.0, 0.0, 1.0) : flat, 1.1, 0.45);
      entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.9F, 0.7F);
      return true;
   }

   // ------------------------------------------------------------ tooltip / pools

   /** One tooltip page per mode. */
   @Override
   public void appendDescription(Player player, AbilityTooltip tip) {
      // Page text keys are indexed from 1 by mode ordinal: Vipera uses 1, Corrida uses 2.
      ModeTooltips.pages(this, player, tip, this.mode,
            m -> m.displayName,
            m -> ModeTooltips.text("inomissing", "vipera_glaive", 0, m.ordinal() + 1),
            m -> m == Mode.VIPERA
                  ? new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(VIPERA_COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        Awakened.either(RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                              RangeComponent.getTooltip(AWAKENED_REACH, RangeComponent.RangeType.LINE)),
                        AkumaSourceTooltip.iconless()}
                  : new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(CORRIDA_COOLDOWN),
                        (e, inst) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_PUNCH_DAMAGE, 18.0F).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()});
   }

   /**
    * One use per activation.
    */
   @Override public int getUseLimit() { return 1; }
   @Override public float getPunchHoldTime() { return this.holdTime; }   // -1 for players, NPC_HOLD_TIME for NPCs
   /**
    * Parallel, so this ability can run alongside others.
    */
   @Override public boolean isParallel() { return true; }
   /** The Corrida Glaive cooldown. */
   @Override public float getPunchCooldown() { return CORRIDA_COOLDOWN; }

   // ------------------------------------------------------------ modes

   public enum Mode {
      VIPERA("vipera_glaive", "Vipera Glaive"),
      CORRIDA("corrida_glaive", "Corrida Glaive");

      public final Component displayName;
      public final ResourceLocation icon;

      /**
       * The display-name key is built from the constant name, for example
       * "vipera_glaive.mode.corrida". Renaming a constant changes its key.
       */
      private Mode(String iconName, String defaultName) {
         this.displayName = Component.m_237115_(
               MissingRegistry.registerAbilityName("vipera_glaive.mode." + this.name().toLowerCase(Locale.ROOT), defaultName));
         this.icon = new ResourceLocation("inomissing", "textures/abilities/" + iconName + ".png");
      }
   }
}
