package com.garrezo.inomissing.abilities.matomato;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.NpcGriefing;
import com.garrezo.inomissing.entities.MatoMassEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Hakobune: after a gesture, tears a mass of ground in front of the caster
 * and flies it as a {@link MatoMassEntity}, homing on the active mark when
 * there is one and straight ahead otherwise.
 */
public class HakobuneAbility extends GestureCastAbility {

    /**
     * Half the width of the torn slab in blocks, before size scaling; the slab is centred this far
     * past the tear spot.
     */
    public static final int HALF = 3;
    /**
     * The height of the torn slab in blocks, before size scaling.
     */
    public static final int HIGH = 4;
    /** The damage the mass deals when it crushes something. */
    public static final float DAMAGE = 20F;

    /**
     * The charge time in ticks, passed to the cast component and shown in the tooltip.
     */
    public static final int CAST = 40;
    private static final int GESTURE = 46;
    /** Rearm after the slab is thrown, in ticks. */
    private static final float COOLDOWN = 1800.0F;
    /** How far ahead of the caster the slab is torn. */
    private static final double AHEAD = 3.0;
    /** A mass of less than this much loose ground is not worth the hole. */
    private static final int LEAST = 12;
    /** The flight speed of the mass. */
    private static final double SPEED = 0.8;
    /** How fast the mass rises out of the hole. */
    private static final double RISE_SPEED = 0.4;
    /** The flight time, ticks. */
    public static final int FLIGHT = 160;

    /**
     * The ability's registration; the goal wrapper has mobs use it on targets between 8 and 40
     * blocks away.
     */
    public static final RegistryObject<AbilityCore<HakobuneAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mato_hakobune", "Hakobune",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HakobuneAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user lays both hands on the ground and a large mass of it breaks off"
                                            + " in front of them, rises and rushes through walls and ground"
                                            + " at the mark of the hand in use, crushing and throwing aside"
                                            + " everyone on its way, and bursts on the mark. Without a mark"
                                            + " it flies straight ahead and bursts on the first one it meets",
                                            null),
                            Pair.of("The hole closes after a while. A heavy blow to the user"
                                    + " makes the mass fall", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CAST),
                            MatoHelper.rangeLine(),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mato_hakobune.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper(
                    (entity, core) -> new ProjectileAbilityWrapperGoal(entity, core)
                            .setMinDistance(8.0F).setMaxDistance(40.0F))
                    .build("inomissing"));

    public HakobuneAbility(AbilityCore<HakobuneAbility> core) {
        super(core, MissingAnimations.MATO_HAKOBUNE, GESTURE, CAST);
        this.addComponents(this.animationComponent, this.castComponent);
        // Mobs on the server side are refused when NPC griefing refuses them; players and the
        // client side pass this check.
        this.addCanUseCheck((entity, ability) ->
                entity instanceof Mob && !entity.m_9236_().m_5776_()
                        && NpcGriefing.refuses(entity, entity.m_9236_())
                        ? Result.fail(null) : Result.success());
        // a mark outside the reach refuses the cast
        this.addCanUseCheck((entity, ability) -> {
            // Once charging, the check passes so a mark drifting out of reach cannot cancel the
            // charge; cast checks reach again at release.
            if (entity.m_9236_().m_5776_() || this.castComponent.isCharging()) return Result.success();
            LivingEntity mark = MatoMarks.homing(entity);
            // With no mark the cast is allowed and the mass flies straight ahead.
            if (mark == null || mark.m_20270_(entity) <= MatoHelper.range(entity, this.getCore())) {
                return Result.success();
            }
            return Result.fail(Component.m_237115_("ability.inomissing.mato.mark_too_far"));
        });
    }

    /** Scales a block count by the caster's size, never below the base count. */
    public static int sized(LivingEntity caster, int blocks) {
        // Rounding, then taking the larger value, keeps small casters at the base size, e.g. HALF
        // stays 3 even if the scaled reach is 2.4.
        return Math.max(blocks,
                (int) Math.round(SizeRule.reach(caster, INSTANCE.get(), blocks)));
    }

    /** Only breakable blocks without a block entity are carried. */
    private static boolean plain(ServerLevel level, BlockPos pos, BlockState state) {
        // Blocks with a block entity are left in place, as are unbreakable ones, whose destroy
        // speed is below zero.
        return !state.m_155947_() && state.m_60800_(level, pos) >= 0;
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // The slab is built and spawned only on the server, and only by a living caster.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) return;
        double reach = MatoHelper.range(entity, this.getCore());
        LivingEntity mark = MatoMarks.homing(entity);
        // a mark that walked outside the reach refuses the cast
        if (mark != null && mark.m_20270_(entity) > reach) {
            this.refuse(entity, "ability.inomissing.mato.mark_too_far");
            return;
        }
        int half = sized(entity, HALF);
        int high = sized(entity, HIGH);
        Vec3 aim = AkumaAim.facing(entity);
        // the spot the slab is torn from, a little ahead of the caster
        double carried = AkumaSpawnSize.before(entity, this, AHEAD);
        // The tear centre lies carried + half blocks along the aim, so the near edge of the slab
        // starts about carried blocks ahead.
        BlockPos fulcrum = BlockPos.m_274446_(
                entity.m_20182_().m_82549_(aim.m_82490_(carried + half)));
        // the ground under that spot must be alterable by the caster
        if (!AkumaProtection.canAlterBlocksAt(entity, fulcrum.m_7495_())) {
            this.refuse(entity, "ability.inomissing.mato.ground_kept");
            return;
        }
        TemporaryBlocks.Group hole = TemporaryBlocks.open(entity);
        List<TornGroundEntity.Piece> slab = TornGroundEntity.tear(level, entity, hole, fulcrum, half,
                high, (pos, state) -> plain(level, pos, state));
        // Too few plain blocks: the opened hole group is removed before refusing, so nothing stays
        // torn.
        if (slab.size() < LEAST) {
            hole.remove();
            this.refuse(entity, "ability.inomissing.mato.no_ground");
            return;
        }
        // shift the pieces so the lowest one sits at zero
        int foot = slab.stream().mapToInt(TornGroundEntity.Piece::y).min().orElse(0);
        int top = slab.stream().mapToInt(TornGroundEntity.Piece::y).max().orElse(high - 1);
        slab = slab.stream()
                .map(p -> new TornGroundEntity.Piece(p.x(), p.y() - foot, p.z(), p.state()))
                .toList();
        // Vertical extent of what was actually torn, e.g. pieces from y=-2 to y=1 give a mass of
        // 4.
        int mass = top - foot + 1;
        // The mass's spawn spot, shifted by high - foot blocks from the tear centre, used as the
        // origin for both flight paths.
        Vec3 risen = Vec3.m_82539_(fulcrum.m_6625_(high - foot));
        // ticks the mass needs to rise clear of the hole
        int cycles = (int) Math.ceil((mass + 1.0) / RISE_SPEED);
        MatoMassEntity body = new MatoMassEntity(level, entity, slab, half, mass, risen, hole)
                .reaching(reach)
                .crushing(INSTANCE, DAMAGE, 2.0, 0.6);
        if (mark != null) {
            // with a mark the mass homes on it
            body.guidedBy(MatoMarks.active(entity))
                    .seeking(mark, SPEED, cycles, RISE_SPEED, FLIGHT);
        } else {
            // With no mark the goal is reach blocks along the aim, starting level with the risen
            // spot and about half the mass's height above the caster's feet.
            Vec3 goal = new Vec3(risen.f_82479_, entity.m_20186_() + 0.3 + mass * 0.5,
                    risen.f_82481_).m_82549_(aim.m_82490_(reach));
            body.straight(goal, SPEED, cycles, RISE_SPEED, FLIGHT);
        }
        level.m_7967_(body);
        MatoShots.ark(entity, body);
        level.m_5594_(null, fulcrum, SoundEvents.f_12601_, SoundSource.PLAYERS, 2.0F, 0.4F);
        level.m_5594_(null, fulcrum, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.5F);
        // The full cooldown starts only after the mass has spawned; every earlier exit goes
        // through refuse instead.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Tells a player why nothing flew, and burns a short rearm for the try. */
    private void refuse(LivingEntity entity, String key) {
        // Only players get the action-bar message; every caster gets the short rearm.
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237115_(key), true);
        }
        // A 10-tick rearm stops a failed try from being retried every tick.
        this.cooldownComponent.startCooldown(entity, 10);
    }
}
