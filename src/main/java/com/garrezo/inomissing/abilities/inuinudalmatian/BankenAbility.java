package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Banken (番犬): a guard technique.
 *
 * <ul>
 *   <li>Guard: for {@value #HOLD} ticks, wards the ally in sight (a crewmate or a tamed
 *       animal) within {@value #REACH} blocks. The guard takes {@value #SHARE} of the
 *       damage dealt to that ally instead, and growls: enemies within reach deal
 *       {@value #GROWL} less damage to the guard and its allies.</li>
 *   <li>End: {@value #COOLDOWN} ticks of cooldown.</li>
 * </ul>
 */
public class BankenAbility extends Ability {

    /** Guard reach (ward acquisition). */
    public static final float REACH = 6.0f;
    /** Guard window in ticks. */
    public static final float HOLD = 200.0f;
    /** Share of the warded ally's damage that falls to the guard instead. */
    public static final float SHARE = 0.50f;
    /** Damage reduction applied to enemies while the guard holds. */
    public static final float GROWL = 0.25f;
    /** The growl sound repeats every this-many ticks of the guard. */
    private static final int GROWL_EVERY = 40;

    /**
     * Cooldown in ticks. onEnd starts it on every end, including a guard switched off early.
     */
    private static final float COOLDOWN = 400.0f;

    private static final Component STAT_SHARE = MissingRegistry.stat("banken_share", "Ally Damage Taken Instead");
    private static final Component STAT_GROWL = MissingRegistry.stat("banken_growl", "Nearby Enemies Damage");
    private static final Component STAT_REACH = MissingRegistry.stat("banken_reach", "Guard Reach");

    /**
     * Weak keys let an entity that unloads without reaching onEnd drop out on its own. Only
     * server-side code adds to or removes from this set. The damage hook copies it before looping,
     * because a hit can end a guard and change it.
     */
    private static final Set<LivingEntity> ON_GUARD = Collections.newSetFromMap(new WeakHashMap<>());

    public static final RegistryObject<AbilityCore<BankenAbility>> INSTANCE = MissingRegistry.registerAbility("banken",
            "Banken", (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user guards the ally they look at and takes part of the hits for them, and "
                                + "growls so the enemies close by deal less damage", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BankenAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                (entity, ability) -> new AbilityStat.Builder(STAT_REACH, REACH)
                                        .withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SHARE,
                                        Math.round(SHARE * 100)).withUnit(Component.m_237113_("%")).build()
                                        .getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_GROWL,
                                        Math.round(GROWL * 100)).withSign("-").withUnit(Component.m_237113_("%")).build()
                                        .getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/banken.png"))
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;

    /** The ally currently under guard, if any (set on use, cleared on end). */
    @Nullable
    private LivingEntity ward;

    /**
     * Both checks accept either Dalmatian form. Leaving both forms blocks a new guard and ends a
     * running one.
     */
    public BankenAbility(AbilityCore<BankenAbility> core) {
        super(core);

        this.continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);

        this.addComponents(this.continuousComponent);

        this.addCanUseCheck(DalmatianHelper.EITHER_POINT);
        this.addContinueUseCheck(DalmatianHelper.EITHER_POINT);

        this.addUseEvent(this::onUseEvent);
    }

    /* --- java-side API ---------------------------------------------------- */

    /** Is this entity's guard currently up? */
    public static boolean isGuarding(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** Entities with a live guard, for the event hooks (weak-referenced). */
    static Set<LivingEntity> onGuard() {
        return ON_GUARD;
    }

    /** The ally this entity's Banken is currently warding, or {@code null}. */
    @Nullable
    public static LivingEntity wardOf(LivingEntity entity) {
        // The ward field stays set for the whole guard, but it only counts while this check
        // passes. The ward must be alive, on the same level, and within the size-ruled reach. An
        // ally that walks out of reach stops being warded and counts again once it comes back.
        BankenAbility instance = AbilityCapability.get(entity)
                .map(p -> (BankenAbility) p.getEquippedAbility(INSTANCE.get())).orElse(null);
        LivingEntity ward = instance != null && instance.continuousComponent.isContinuous()
                ? instance.ward : null;
        if (ward == null || !ward.m_6084_() || ward.m_9236_() != entity.m_9236_()
                || ward.m_20270_(entity) > SizeRule.reach(entity, INSTANCE.get(), REACH)) return null;
        return ward;
    }

    /* --- ability hooks ---------------------------------------------------- */

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // A second use while the guard is up switches it off instead of restarting it.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(user);
            return;
        }
        // The timer starts on both sides. Ward selection and the ON_GUARD entry are server-only.
        this.continuousComponent.startContinuity(user, HOLD);
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Picking uses the plain REACH, while wardOf uses the size-ruled reach. No ally in sight
        // gives a null ward. The guard still runs and growls, but shares no damage.
        LivingEntity ward = AkumaTargeting.firstInSight(user, REACH,
                ally -> DalmatianHelper.isAlly(user, ally));
        this.ward = ward;
        ON_GUARD.add(user);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.5f, 0.7f);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Growls fall on every elapsed tick divisible by GROWL_EVERY, for example 0, 40 and 80.
        int elapsed = (int) this.continuousComponent.getContinueTime();
        // The guard growls at a fixed interval.
        if (elapsed % GROWL_EVERY == 0) {
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1f, 0.6f);
        }
        LivingEntity ward = wardOf(user);
        // Every 10 ticks a small particle puff shows 0.3 blocks above the ward's head. No puff
        // shows while the ward is out of reach.
        if (ward != null && elapsed % 10 == 0) {
            level.m_8767_(ParticleTypes.f_123748_, ward.m_20185_(), ward.m_20186_() + ward.m_20206_() + 0.3,
                    ward.m_20189_(), 2, 0.2, 0.1, 0.2, 0);
        }
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        // Removal stays server-only, to match the server-only add in onUseEvent.
        if (!user.m_9236_().m_5776_()) {
            ON_GUARD.remove(user);
        }
        this.ward = null;
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

}
