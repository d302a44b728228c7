#!/usr/bin/env bash
# Sets up Debian's WordPress as the app's site on 127.0.0.1:8080, seeds it once and serves it.
# wordpress/app-fields.php beside it stands in for the site's plugins.
set -e
here=$(cd "$(dirname "$0")" && pwd)
# The app's build needs aapt too, so that the README's launch command works on a new machine.
[ -d /usr/share/wordpress ] && command -v aapt >/dev/null || { apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends wordpress mariadb-server php-cli \
    php-mysql aapt android-framework-res unzip >/dev/null; }
cat > /etc/wordpress/config-default.php <<'PHP'
<?php
define('DB_NAME', 'wordpress');
define('DB_USER', 'wordpress');
define('DB_PASSWORD', 'wordpress');
define('DB_HOST', 'localhost');
define('WP_HOME', 'http://' . ($_SERVER['HTTP_HOST'] ?? '127.0.0.1:8080'));
define('WP_SITEURL', WP_HOME);
define('DISABLE_WP_CRON', true);
PHP
service mariadb start >/dev/null
mysql -e "CREATE DATABASE IF NOT EXISTS wordpress; CREATE USER IF NOT EXISTS 'wordpress'@'localhost' IDENTIFIED BY 'wordpress';
    GRANT ALL ON wordpress.* TO 'wordpress'@'localhost';"
content=/var/lib/wordpress/wp-content
mkdir -p $content/mu-plugins && cp "$here/wordpress/app-fields.php" $content/mu-plugins/
ln -sfn $content/uploads /usr/share/wordpress/wp-content/uploads
php <<'PHP'
<?php
$_SERVER['HTTP_HOST'] = '127.0.0.1:8080';
function wp_new_blog_notification() {}
define('WP_INSTALLING', true);
require '/usr/share/wordpress/wp-load.php';
require ABSPATH . 'wp-admin/includes/upgrade.php';
if (is_blog_installed()) exit;
wp_install('Job Vacancies', 'admin', 'admin@example.com', true, '', wp_generate_password());
update_option('comment_previously_approved', 0);
update_option('default_comment_status', 'open');
$wp_rewrite->set_permalink_structure('/%postname%/');
flush_rewrite_rules(false);
$add = function ($title, $category, $tags) {
    $category = $category ? [wp_insert_term($category, 'category')['term_id']] : [];
    return wp_insert_post(['post_title' => $title, 'post_content' => "$title wanted.", 'post_status' => 'publish',
        'post_category' => $category, 'tags_input' => $tags]);
};
$developer = $add('Web developer', 'IT', ['Full time', 'Remote & Hybrid']);
$add('Nurse', 'Health', ['Full time']);
$add('Driver', null, ['Part time']);
$file = wp_upload_dir()['path'] . '/developer.png';
$image = imagecreatetruecolor(64, 64);
imagefill($image, 0, 0, imagecolorallocate($image, 63, 81, 181));
imagepng($image, $file);
set_post_thumbnail($developer, wp_insert_attachment(['post_mime_type' => 'image/png', 'post_title' => 'Developer',
    'post_status' => 'inherit'], $file, $developer));
$comment = ['comment_post_ID' => $developer, 'comment_approved' => 1];
$question = wp_insert_comment($comment + ['comment_author' => 'Ann', 'comment_content' => 'Is it remote?']);
wp_insert_comment($comment + ['comment_author' => 'Admin', 'comment_content' => 'Yes, fully.', 'comment_parent' => $question]);
wp_insert_comment($comment + ['comment_author' => 'Bob', 'comment_content' => 'When does it start?']);
PHP
if ! curl -sf -o /dev/null http://127.0.0.1:8080/wp-json/; then
    cd / && PHP_CLI_SERVER_WORKERS=4 setsid php -S 127.0.0.1:8080 -t /usr/share/wordpress >/dev/null 2>&1 &
    for i in $(seq 50); do curl -sf -o /dev/null http://127.0.0.1:8080/wp-json/ && break; sleep 0.2; done
fi
echo "The site serves http://127.0.0.1:8080/wp-json/wp/v2/ (stop: kill -- -\$(pgrep -of 'php -S 127.0.0.1:8080'))"
