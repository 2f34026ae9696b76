/*
 * On use, chooses a target once, then during a 16-tick continuous window spawns up to three flame
 * projectiles, one every 6 ticks, and starts the cooldown when continuity ends. onUseEvent and
 * onTick share the fields target and sent. onUseEvent must run first on the server to set them,
 * and onTick reads and advances them. Each flame flies at the target while it is alive, and
 * otherwise fans out along the user's view. aim is static, so the same target choice can be made
 * without an instance.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.projectiles.KyubiFoxFireProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Three pale flames chasing the target.
 * Only usable in the hybrid or the fox form.
 */
public class FoxFireAbility extends Ability {

    /**
     * Also scales the tooltip damage: 9 * 3 = 27 before scaledDamage is applied.
     */
    public static final int FLAMES = 3;
    /**
     * Flame n + 1 waits until the continue time reaches n * 6, so flames go out at ticks 0, 6 and
     * 12, all inside the 16-tick window.
     */
    private static final int EVERY = 6;
    private static final float DAMAGE = 9;

    /**
     * RANGE bounds the sight-line search in aim; NEAREST bounds the fallback search and is also
     * the AI goal's activation distance.
     */
    private static final float RANGE = 30;
    private static final double NEAREST = 20;
    private static final float COOLDOWN = 240f;

    private static final Component STAT_FLAMES = MissingRegistry.stat("kyubi_fox_fire_flames", "Flames");

    public static final RegistryObject<AbilityCore<FoxFireAbility>> INSTANCE = MissingRegistry.registerAbility("kyubi_fox_fire", "Fox Fire", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                (ImmutablePair.of("The user sends three pale flames that follow the enemy they look at, or the nearest monster, and set it on fire", null)),
                (ImmutablePair.of("Only in the hybrid or the fox form", null)));

        return new AbilityCore.Builder<FoxFireAbility>(id, name, AbilityCategory.DEVIL_FRUITS, FoxFireAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * FLAMES)), (p, abl) -> new AbilityStat.Builder(STAT_FLAMES, FLAMES).build().getStatDescription(),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyubi_fox_fire.png"))
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setSourceType(SourceType.PROJECTILE)
                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance((float) NEAREST))
                .build("inomissing");
    });

    /**
     * The end event is the only place the cooldown starts, so it begins once the volley's
     * continuity ends.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((e, p) -> cooldownComponent.startCooldown(e, COOLDOWN));
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    @Nullable
    private LivingEntity target; // the chosen target, if any; otherwise fire in the user's "facing"
    /**
     * Counts flames already spawned in the current use, from 0 up to FLAMES.
     */
    private int sent;

    public FoxFireAbility(AbilityCore<FoxFireAbility> core) {
        super(core);

        this.addComponents(continuousComponent, animationComponent);
        // Use is allowed only when KyubiHelper.EITHER_POINT passes.
        this.addCanUseCheck(KyubiHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while flames are still going leaves target and sent untouched, and
        // client-side calls do nothing, so the state is only ever set on the server.
        if (continuousComponent.isContinuous() || !(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }

        // Picked once per use; all three flames share this target.
        target = aim(entity);
        sent = 0;
        animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 18);
        continuousComponent.startContinuity(entity, 16.0F);
    }

    /** Target to chase: whoever the user looks at that can be set on fire; if not, the closest one in reach, monsters first. */
    @Nullable
    static LivingEntity aim(LivingEntity entity) {
        // First choice: the first player or mob along the user's line of sight within the sized
        // range that can burn and is not protected from this ability.
        LivingEntity picked = AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, RANGE),
                t -> (t instanceof Player || t instanceof Mob) && KyubiHelper.burns(entity, t, INSTANCE.get()) && AkumaProtection.canUseAbilityAt(t, INSTANCE.get()));
        if (picked != null) {
            return picked;
        }

        // Fallback search inside a box of half-width 20; the exact distance check drops box
        // corners beyond 20 blocks. Line of sight is required, and ownable entities whose m_21805_
        // is non-null are excluded. The key !(t instanceof Enemy) puts enemies (false) ahead of
        // others, and squared distance breaks ties, so a monster 15 blocks away beats a player 5
        // blocks away.
        return entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(NEAREST),
                        t -> (t instanceof Player || t instanceof Mob)
                                && t.m_20270_(entity) <= NEAREST && entity.m_142582_(t)
                                && !(t instanceof OwnableEntity own && own.m_21805_() != null)
                                && (KyubiHelper.burns(entity, t, INSTANCE.get()) && AkumaProtection.canUseAbilityAt(t, INSTANCE.get()))).stream()
                .min(Comparator.comparing((LivingEntity t) -> !(t instanceof Enemy)).thenComparingDouble(t -> t.m_20280_(entity)))
                .orElse(null);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // one flame every EVERY ticks, up to FLAMES
        if (sent >= FLAMES || continuousComponent.getContinueTime() < sent * EVERY) {
            return;
        }

        // Form is rechecked per flame; leaving fox form stops continuity, so the remaining flames
        // are never sent.
        if (!KyubiHelper.isFox(entity)) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        // Incremented before spawning, so sent is 1, 2 or 3 in the offsets below.
        sent++;

        // spawn: beside the user, slightly above eye level, spread sideways
        Vec3 facing = AkumaAim.facing(entity).m_82524_((float) Math.toRadians(-90));
        Vec3 spawn = entity.m_146892_().m_82549_(facing.m_82490_(AkumaSpawnSize.around(entity, this, 0.4 + (sent - 2) * 0.3)))
                .m_82520_(0, AkumaSpawnSize.around(entity, this, 0.5), 0);

        KyubiFoxFireProjectile fire = new KyubiFoxFireProjectile(MissingProjectiles.KYUBI_FOX_FIRE.get(), level, entity, this, target, DAMAGE);
        fire.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        // never start off inside a wall
        if (!level.m_45756_(fire, fire.m_20191_())) {
            spawn = entity.m_146892_();
            fire.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        }

        // Checked per flame, so once the target dies, later flames switch to the fan; a live
        // target is aimed at from the spawn point toward the centre of its bounding box at speed
        // 0.7 with no spread.
        if (target != null && target.m_6084_()) {
            Vec3 dir = target.m_20191_().m_82399_().m_82546_(spawn);
            fire.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 0.7f, 0f);
        } else {
            // fired slightly upwards in a fan towards where they look
            fire.m_37251_(entity, entity.m_146909_() - 10f, entity.m_146908_() + (sent - 2) * 15f, 0f, 0.7f, 0f);
        }
        level.m_7967_(fire);
        // Plays once per flame at the user's block position.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.5f, 1.2f);
    }

}
