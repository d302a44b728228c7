<?php
/*
 * Plugin Name: App fields
 * Stand-in, as a must-use plugin, for the WordPress plugins that the app reads: a post's
 * categories_detail and better_featured_image in the REST answers, and comments from visitors.
 */
add_filter('rest_allow_anonymous_comments', '__return_true');
add_filter('wp_is_comment_flood', '__return_false', 99);
add_action('rest_api_init', function () {
    register_rest_field('post', 'categories_detail', ['get_callback' => function ($post) {
        return array_map(function ($category) {
            return ['id' => $category->term_id, 'name' => $category->name];
        }, get_the_category($post['id']));
    }]);
    register_rest_field('post', 'better_featured_image', ['get_callback' => function ($post) {
        $image = get_post_thumbnail_id($post['id']);
        return $image ? ['post_thumbnail' => wp_get_attachment_url($image)] : null;
    }]);
});
